/*
 * Drives kick, tempban, permban and unban through console lines. Each test checks the text sent to
 * each side, the fields written under the player's UUID in player_database.yml, and whether a
 * later join is refused. Lines without an @NAME prefix run as the console, which appears as Server
 * when it kicks or bans. Every test gets a fresh server and folder, so counts such as Tempbans
 * start at zero.
 */
package plugin.serveraddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class BanTest extends ServerTestBase {

    @Test
    void kickDisconnectsAndTellsReceivers() {
        // Only Bob holds serveraddons.kick.recieve, so the broadcast reaches him alone; Carl and
        // the console print nothing.
        run("join Alex", "join Bob", "join Carl", "perm Bob serveraddons.kick.recieve");
        assertEquals("Alex was kicked: §4§lAlex, you have been kicked!\n\nKicker: Server\n\nReason: spam again\n"
                + "[Bob] §6§lAlex §7was kicked by §6§lServer §7for §6§lspam again§7!\n", run("kick Alex spam again"));
        assertNull(Bukkit.getPlayer("Alex"));
    }

    @Test
    void tempbanRecordsKicksAndRefusesTheRejoin() {
        run("join Alex", "join Steve", "op Steve");
        long now = System.currentTimeMillis();
        String out = run("@Steve tempban Alex 7days griefing");
        // Here the console does get the broadcast line. 7days prints as 07:00:00:00, with the day
        // count first, padded to two digits.
        assertTrue(out.contains("[Console] §6§lAlex §7was §cTempbanned §7by §6§lSteve §7for §6§lgriefing§7! Time: 07:00:00:00\n"));
        assertTrue(out.contains("Alex was kicked: §4Alex, you have been tempbanned!"));
        FileConfiguration db = yaml("player_database.yml");
        String alex = uuid("Alex");
        assertEquals(1, db.getInt(alex + ".Tempbans"));
        assertTrue(db.getBoolean(alex + ".IsTempbanned"));
        assertEquals("Steve", db.getString(alex + ".TempbanBanner"));
        // Expiry is the ban time plus 7 × 86,400,000 = 604,800,000 ms, and it may differ by one
        // minute (60,000 ms) to allow for the time the command took.
        assertEquals(now + 7 * 86400000L, db.getLong(alex + ".TempbanTimeMs"), 60000);
        out = run("join Alex");
        // Only the first digit of the remaining time is checked, since it has dropped slightly
        // below seven days by the rejoin; out is given as the failure message.
        assertTrue(out.startsWith("Alex was refused: §4Alex, you are tempbanned!\n\nBanner: Steve\n\nReason: griefing\n\nTime: 0"), out);
        assertNull(Bukkit.getPlayer("Alex"));
    }

    @Test
    void permbanRecordsKicksAndRefusesTheRejoin() {
        run("join Alex");
        assertTrue(run("permban Alex hacking").contains("Alex was kicked: §4§lAlex, you have been permbanned!"));
        FileConfiguration db = yaml("player_database.yml");
        assertTrue(db.getBoolean(uuid("Alex") + ".IsPermbanned"));
        assertEquals(1, db.getInt(uuid("Alex") + ".Permbans"));
        assertEquals("Alex was refused: §4§lAlex, you are permbanned!\n\nBanner: Server\n\nReason: hacking\n",
                run("join Alex"));
    }

    @Test
    void unbanLiftsEitherBan() {
        // Alex is permbanned and Bob tempbanned, so the one unban command must clear either kind.
        run("join Alex", "join Bob", "permban Alex x", "tempban Bob 3days y");
        assertEquals("[Console] §6§lAlex §7was unbanned by §6§lServer§7!\n"
                + "[Console] §6§lBob §7was unbanned by §6§lServer§7!\n", run("unban Alex", "unban Bob"));
        FileConfiguration db = yaml("player_database.yml");
        assertFalse(db.contains(uuid("Alex") + ".IsPermbanned"));
        assertFalse(db.contains(uuid("Bob") + ".IsTempbanned"));
        assertFalse(db.contains(uuid("Bob") + ".TempbanTimeMs"));
        // An empty result means neither rejoin was refused and no message was sent.
        assertEquals("", run("join Alex", "join Bob"));
        // The first join and the join after the unban are both counted.
        assertEquals(2, yaml("player_database.yml").getInt(uuid("Bob") + ".Logins"));
    }

    @Test
    void missingOrUnknownTargetsAndReasonsAreAnswered() {
        run("join Alex", "join Bob", "quit Bob");
        // Bob joined and quit, so he is in the database but offline. Kick therefore rejects him as
        // not online, while the ban commands go on to ask for a reason or a time, and unban finds
        // him not banned.
        String[][] cases = {
            {"kick", "§cPlease specify a player!"}, {"kick Bob x", "§4Bob §cis not online!"},
            {"permban", "§cPlease specify a player!"}, {"permban Nobody x", "§4Nobody §cwas not found in the database!"},
            {"permban Bob", "§cPlease specify a reason!"}, {"tempban Nobody 1days x", "§4Nobody §cwas not found in the database!"},
            {"tempban Bob", "§cPlease specify an amount of time!"}, {"tempban Bob 2days", "§cPlease specify a reason!"},
            {"unban", "§cPlease specify a player!"}, {"unban Nobody", "§4Nobody §cwas not found in the database!"},
            {"unban Bob", "§4Bob §cis not banned!"},
        };
        for (String[] c : cases) {
            assertEquals("[Console] " + c[1] + "\n", run(c[0]), c[0]);
        }
    }

    @Test
    void tempbanTakesOnlyDays() {
        run("join Bob", "quit Bob");
        // The amount must be a whole number directly followed by days, so a short unit, a missing
        // number and a fraction are each rejected.
        assertEquals("[Console] §47d §cis not an amount of time!\n[Console] §4days §cis not an amount of time!\n"
                + "[Console] §41.5days §cis not an amount of time!\n",
                run("tempban Bob 7d x", "tempban Bob days x", "tempban Bob 1.5days x"));
        assertFalse(yaml("player_database.yml").contains(uuid("Bob") + ".IsTempbanned"));
    }

    @Test
    void aBannedPlayerIsNotBannedAgain() {
        run("join Alex", "join Bob", "permban Alex x", "tempban Bob 1days y");
        assertEquals("[Console] §4Alex §cis already §4§lpermbanned§c!\n"
                + "[Console] §4Alex §cis already §4§lpermbanned§c!\n"
                + "[Console] §4Bob §cis already §4§ltempbanned§c!\n"
                + "[Console] §4Bob §cis already §4§ltempbanned§c!\n",
                run("tempban Alex 2days z", "permban Alex z", "permban Bob z", "tempban Bob 2days z"));
        // A refused ban leaves the Permbans count at 1.
        assertEquals(1, yaml("player_database.yml").getInt(uuid("Alex") + ".Permbans"));
    }
}
