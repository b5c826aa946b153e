/*
 * Checks /setspawn and /spawn. It covers the position stored per world under Spawn.Worlds in
 * config.yml, teleporting there, worlds without a spawn, and edits surviving a later setspawn. It
 * also covers automatic teleports on join, world change and respawn once their flags are switched
 * on.
 */
package plugin.serveraddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class SpawnTest extends ServerTestBase {

    /**
     * The spawn as shown after a tp to 10.7 70 -5.2: block coordinates rounded down, so 10.7 gives
     * 10 and -5.2 gives -6, while pitch 10 and yaw 90 keep their decimals.
     */
    private static final String AT = "X - 10, Y - 70, Z - -6, Pitch - 10.0, Yaw - 90.0";

    @Test
    void setspawnStoresThePositionUnderTheWorld() {
        // tp takes world, x, y and z, then yaw and pitch in that order.
        run("join Steve", "op Steve", "tp Steve world 10.7 70 -5.2 90 10");
        assertEquals("[Steve] §7§lYou set the spawn to §6§l" + AT + " §7§lin the §6§lworld §7§lworld!\n",
                run("@Steve setspawn"));
        FileConfiguration config = yaml("config.yml");
        assertEquals(10, config.getInt("Spawn.Worlds.world.X"));
        assertEquals(70, config.getInt("Spawn.Worlds.world.Y"));
        assertEquals(-6, config.getInt("Spawn.Worlds.world.Z"));
        assertEquals("10.0", config.getString("Spawn.Worlds.world.Pitch"));
        assertEquals("90.0", config.getString("Spawn.Worlds.world.Yaw"));
        // A new world entry starts with both teleport flags off and with default join and respawn
        // messages.
        assertEquals("false", config.getString("Spawn.Worlds.world.TeleportOnWorldJoin"));
        assertEquals("false", config.getString("Spawn.Worlds.world.TeleportOnRespawn"));
        assertEquals("&7&lTeleported to &6&l%location% &7&lon join!", config.getString("Spawn.Worlds.world.GoToSpawnOnJoinMessage"));
        assertEquals("&7&lTeleported to &6&l%location% &7&lon respawn!", config.getString("Spawn.Worlds.world.GoToSpawnOnRespawnMessage"));
    }

    @Test
    void spawnTeleportsToTheStoredPosition() {
        run("join Steve", "op Steve", "tp Steve world 10.7 70 -5.2 90 10", "@Steve setspawn", "tp Steve world 300 80 300");
        assertEquals("[Steve] §7§lYou teleported to the spawn, §6§l" + AT + "§7§l!\n",
                run("@Steve spawn"));
        // The player lands on the stored block coordinates 10.0 70.0 -6.0, not on the 10.7 and
        // -5.2 where setspawn was run.
        assertEquals("Steve: world 10.0 70.0 -6.0 90.0 10.0, health 20.0, food 20, flight false\n", run("info Steve"));
    }

    @Test
    void spawnInAWorldWithoutOneSaysSo() {
        // The spawn is set in world at the join spot, so the nether has none.
        run("join Steve", "op Steve", "@Steve setspawn", "tp Steve nether 5 5 5");
        assertEquals("[Steve] §cNo spawn was found in this world!\n", run("@Steve spawn"));
        assertTrue(run("info Steve").startsWith("Steve: nether 5.0 5.0 5.0 "));
    }

    @Test
    void setspawnAgainKeepsEditedFlagsAndMessages() throws Exception {
        run("join Steve", "op Steve", "@Steve setspawn");
        editAndReload("config.yml", "TeleportOnRespawn: false", "TeleportOnRespawn: true");
        editAndReload("config.yml", "on join!", "welcome back!");
        run("tp Steve world 1 2 3", "@Steve setspawn");
        FileConfiguration config = yaml("config.yml");
        // The second setspawn moved X to 1 but kept the edited flag and message.
        assertEquals(1, config.getInt("Spawn.Worlds.world.X"));
        assertTrue(config.getBoolean("Spawn.Worlds.world.TeleportOnRespawn"));
        assertEquals("&7&lTeleported to &6&l%location% &7&lwelcome back!", config.getString("Spawn.Worlds.world.GoToSpawnOnJoinMessage"));
    }

    @Test
    void joinWorldChangeAndRespawnLandAtTheSpawnWhenSwitchedOn() throws Exception {
        run("join Steve", "op Steve", "tp Steve world 10.7 70 -5.2 90 10", "@Steve setspawn");
        // With both flags off, neither a join nor a respawn prints anything.
        assertEquals("", run("join Alex", "respawn Alex"));
        editAndReload("config.yml", "TeleportOnWorldJoin: false", "TeleportOnWorldJoin: true");
        editAndReload("config.yml", "TeleportOnRespawn: false", "TeleportOnRespawn: true");
        String spawn = "world 10.0 70.0 -6.0 90.0 10.0";
        assertEquals("[Bob] §7§lTeleported to §6§l" + AT + " §7§lon join!\n", run("join Bob"));
        assertTrue(run("info Bob").startsWith("Bob: " + spawn));
        // Going to the nether fires a world change into a world without a spawn, so only the
        // return to world teleports Alex and prints.
        assertEquals("[Alex] §7§lTeleported to §6§l" + AT + " §7§lon join!\n", run("tp Alex nether 0 0 0", "tp Alex world 50 64 50"));
        assertTrue(run("info Alex").startsWith("Alex: " + spawn));
        // A teleport inside world fires no world change, so only the respawn moves Alex back.
        assertEquals("[Alex] §7§lTeleported to §6§l" + AT + " §7§lon respawn!\n", run("tp Alex world 1 1 1", "respawn Alex"));
        assertTrue(run("info Alex").startsWith("Alex: " + spawn));
    }
}
