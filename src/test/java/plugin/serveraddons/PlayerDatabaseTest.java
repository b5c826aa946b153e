/*
 * Checks the per-player record in player_database.yml. A join writes the name, the first join date
 * and the login count; /playerinfo shows them; and a later join clears a tempban that has expired.
 */
package plugin.serveraddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.time.LocalDate;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class PlayerDatabaseTest extends ServerTestBase {

    @Test
    void joiningRecordsTheFirstDateAndCountsLogins() {
        run("join Steve", "quit Steve", "join Steve");
        FileConfiguration db = yaml("player_database.yml");
        assertEquals("Steve", db.getString(uuid("Steve") + ".Username"));
        // The date is stored as ISO text, today's yyyy-mm-dd.
        assertEquals(LocalDate.now().toString(), db.getString(uuid("Steve") + ".Date"));
        assertEquals(2, db.getInt(uuid("Steve") + ".Logins"));
    }

    @Test
    void playerinfoShowsDateLoginsAndBanCounts() {
        run("join Alex", "quit Alex", "join Alex", "join Bob", "permban Bob x");
        assertEquals("[Console] §8§l§m=================================\n§6§lAlex's playerinfo§r\n \n§a§lDate joined: "
                + LocalDate.now() + "\nLogins: 2\nTempbans: 0\nPermbans: 0§r\n§8§l§m=================================\n",
                run("playerinfo Alex"));
        // The whole output is replaced by nothing only if it contains the Tempbans 0 and Permbans
        // 1 lines, so an empty result proves Bob's counts.
        assertEquals("", run("playerinfo Bob").replaceAll("(?s).*Tempbans: 0\nPermbans: 1.*", ""));
    }

    @Test
    void playerinfoNeedsAKnownPlayer() {
        assertEquals("[Console] §cPlease specify a player!\n[Console] §4Nobody §cwas not found in the database!\n",
                run("playerinfo", "playerinfo Nobody"));
    }

    @Test
    void anExpiredTempbanIsClearedAtTheNextJoin() throws Exception {
        run("join Alex", "tempban Alex 1days x");
        FileConfiguration db = yaml("player_database.yml");
        // Moves the expiry one second into the past; the reload is run so the plugin reads the
        // edited file.
        db.set(uuid("Alex") + ".TempbanTimeMs", System.currentTimeMillis() - 1000);
        db.save(file("player_database.yml").toFile());
        run("serveraddons reload");
        assertEquals("", run("join Alex"));
        db = yaml("player_database.yml");
        assertFalse(db.contains(uuid("Alex") + ".IsTempbanned"));
        assertFalse(db.contains(uuid("Alex") + ".TempbanTimeMs"));
        // The expired ban is dropped and this join is counted as a second login.
        assertEquals(2, db.getInt(uuid("Alex") + ".Logins"));
    }
}
