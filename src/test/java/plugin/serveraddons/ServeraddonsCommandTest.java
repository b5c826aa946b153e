/*
 * Checks /serveraddons itself: writing the default config, the version line, reload and the help
 * pages. It also checks two rules every command keeps: a player without its permission is refused
 * by name, and the console is refused on player-only commands.
 */
package plugin.serveraddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class ServeraddonsCommandTest extends ServerTestBase {

    @Test
    void enablingWritesTheDefaultConfigAndTheDatabase() throws Exception {
        // The default config.yml is written with its leading comment lines kept.
        assertTrue(Files.readString(file("config.yml")).startsWith(
                "# This project was created by SampleMaker\n#\n# Enjoy the plugin and have fun!\n"));
        FileConfiguration config = yaml("config.yml");
        assertEquals("serveraddons.spawn", config.getString("Spawn.PermissionToGoToSpawn"));
        assertEquals("&7&lReloaded all the &6&lServerAddons &7&lconfig files!",
                config.getString("Commands.Reload.Message.ReloadMessage"));
        assertEquals("&cYou do not have the permission &4%permission%",
                config.getString("Commands.Fly.Message.NoPermissionToFlyOther"));
        assertTrue(Files.exists(file("player_database.yml")));
    }

    @Test
    void noArgumentsAndUnknownSubcommandShowTheVersion() {
        String version = "[Console] §8§lServerAddons §f§lVersion 1.0\n";
        // No argument and an unknown subcommand both fall back to the version line.
        assertEquals(version + version, run("serveraddons", "serveraddons nonsense"));
    }

    @Test
    void reloadAppliesAnEditAndKeepsIt() throws Exception {
        run("join Steve", "op Steve");
        editAndReload("config.yml", "You maxed your health!", "Patched up!");
        assertEquals("[Steve] §7§lPatched up!\n", run("@Steve heal"));
        // The reloaded edit stays in the file, so reload does not rewrite config.yml with
        // defaults.
        assertTrue(Files.readString(file("config.yml")).contains("Patched up!"));
    }

    @Test
    void helpShowsPageOneUnlessPageTwoIsAsked() {
        String pages = run("serveraddons help", "serveraddons help 1", "serveraddons help 2", "serveraddons help 9");
        // Splitting on the console prefix leaves an empty part before the first page, so four
        // pages give five parts.
        String[] each = pages.split("\\[Console\\] ");
        assertEquals(5, each.length);
        assertTrue(each[1].contains("Page 1/2") && each[1].contains("/playerinfo <player>"));
        assertEquals(each[1], each[2]);
        assertTrue(each[3].contains("Page 2/2") && each[3].contains("/fly <player>"));
        // help and help 1 give the same page, and a page number past 2 also falls back to page 1.
        assertEquals(each[1], each[4]);
    }

    @Test
    void everyCommandRefusesAPlayerWithoutItsPermission() {
        run("join Alex");
        // Alex has no permissions, so each command is refused before its arguments are looked at;
        // Steve need not be online.
        String[][] cases = {
            {"serveraddons reload", "serveraddons.reload"}, {"serveraddons help", "serveraddons.help"},
            {"kick Steve x", "serveraddons.kick"}, {"tempban Steve 1days x", "serveraddons.ban"},
            {"permban Steve x", "serveraddons.ban"}, {"unban Steve", "serveraddons.unban"},
            {"msg Steve hi", "serveraddons.msg"}, {"heal", "serveraddons.heal"}, {"feed", "serveraddons.feed"},
            {"fly", "serveraddons.fly"}, {"playerinfo Steve", "serveraddons.playerinfo"},
            {"setspawn", "serveraddons.setspawn"}, {"spawn", "serveraddons.spawn"}, {"sc hi", "serveraddons.sc"},
        };
        for (String[] c : cases) {
            assertEquals("[Alex] §cYou do not have the permission §4" + c[1] + "\n", run("@Alex " + c[0]), c[0]);
        }
    }

    @Test
    void consoleRunningAPlayerOnlyCommandIsToldSo() {
        // heal, feed and fly share one message, while setspawn and spawn each name their own
        // action.
        assertEquals("[Console] §cYou have to be a player to do that!\n".repeat(3), run("heal", "feed", "fly"));
        assertEquals("[Console] §cYou have to be a player to set the spawn!\n"
                + "[Console] §cYou have to be a player to teleport to spawn!\n", run("setspawn", "spawn"));
    }
}
