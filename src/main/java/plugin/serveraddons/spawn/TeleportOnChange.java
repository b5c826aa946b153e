/*
 * Moves players to their world's stored spawn when they join the server, change worlds or respawn,
 * if that world's flag allows it. Joining and changing worlds share one path that teleports
 * immediately, while respawning replaces the event's respawn location instead. Both paths read the
 * same Spawn.Worlds.<world> values that the set-spawn command writes, and each sends the world's
 * own configured message.
 */
package plugin.serveraddons.spawn;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

import plugin.serveraddons.Main;

public class TeleportOnChange implements Listener {

    private Main pl;

    public TeleportOnChange(Main plugin) {
        pl = plugin;
    }

    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent e){
        onJoinChange(e.getPlayer());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        onJoinChange(e.getPlayer());
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e){
        Player player = e.getPlayer();

        /** CONFIGUATION FILE **/
            FileConfiguration config = pl.configManager.configCF;
        /** LOCATION **/
            String world = player.getWorld().getName();
            long x = config.getLong("Spawn.Worlds."+world+".X");
            long y = config.getLong("Spawn.Worlds."+world+".Y");
            long z = config.getLong("Spawn.Worlds."+world+".Z");
            float pitch = (float) config.getDouble("Spawn.Worlds."+world+".Pitch");
            float yaw = (float) config.getDouble("Spawn.Worlds."+world+".Yaw");
            Location location = new Location(player.getWorld(), x, y, z);
            location.setPitch(pitch);
            location.setYaw(yaw);
        /** TELEPORT **/
        if(config.getBoolean("Spawn.Worlds."+world+".TeleportOnRespawn")) {
            // Setting the respawn location lets the server place the player there, rather than
            // teleporting them after they respawn.
            e.setRespawnLocation(location);
            player.sendMessage(config.getString("Spawn.Worlds."+world+".GoToSpawnOnRespawnMessage").replace("%location%", "X - "+x+", Y - "+y+", Z - "+z+", Pitch - "+pitch+", Yaw - "+yaw).replace("&", "§").replace("%nl%", "\n"));
        }
    }

    /**
     * Both the join handler and the world-change handler call this, so they behave the same, and
     * the teleport happens during the event itself.
     */
    public void onJoinChange(Player player){
        /** CONFIGUATION FILE **/
        FileConfiguration config = pl.configManager.configCF;
        /** LOCATION **/
        String world = player.getWorld().getName();
        long x = config.getLong("Spawn.Worlds."+world+".X");
        long y = config.getLong("Spawn.Worlds."+world+".Y");
        long z = config.getLong("Spawn.Worlds."+world+".Z");
        float pitch = (float) config.getDouble("Spawn.Worlds."+world+".Pitch");
        float yaw = (float) config.getDouble("Spawn.Worlds."+world+".Yaw");
        Location location = new Location(player.getWorld(), x, y, z);
        location.setPitch(pitch);
        location.setYaw(yaw);
        /** TELEPORT **/
        if(config.getBoolean("Spawn.Worlds."+world+".TeleportOnWorldJoin")) {
            player.teleport(location);
            player.sendMessage(config.getString("Spawn.Worlds."+world+".GoToSpawnOnJoinMessage").replace("%location%", "X - "+x+", Y - "+y+", Z - "+z+", Pitch - "+pitch+", Yaw - "+yaw).replace("&", "§").replace("%nl%", "\n"));
        }
    }

}
