/*
 * Records the calling player's current block position and facing as the spawn for their world,
 * which the spawn command and the join/respawn listener read back. After a configurable permission
 * check, it writes X, Y, Z, Pitch and Yaw under Spawn.Worlds.<world name> in the shared plugin
 * configuration and saves it. The first time a world is set, it also adds that world's
 * teleport-on-join and teleport-on-respawn flags as false, plus their messages, so values an admin
 * has already edited survive later calls.
 */
package plugin.serveraddons.spawn;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import plugin.serveraddons.Main;

public class SetspawnCommand implements CommandExecutor {

    private Main pl;

    public SetspawnCommand(Main plugin) { pl = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        /** CONFIGUATION FILE **/
        FileConfiguration config = pl.configManager.configCF;
        /** CHECK PERMISSION **/
            if(!sender.hasPermission(config.getString("Spawn.PermissionToSetSpawn"))){
                // Messages go through the same chain used across the plugin: placeholders are
                // filled first, then & becomes the § colour prefix and %nl% becomes a line break.
                sender.sendMessage(config.getString("Spawn.Message.NoPermissionToSetSpawn").replace("%permission%", config.getString("Spawn.PermissionToSetSpawn")).replace("&", "§").replace("%nl%", "\n"));
                return true;
            }
        /** SET SPAWN **/
        if(sender instanceof Player){
            Player p = (Player) sender;
            // Coordinates are whole block numbers while pitch and yaw keep their fractions, for
            // example X - 12, Y - 64, Z - -7, Pitch - 10.5, Yaw - 90.0.
            String location = "X - "+p.getLocation().getBlockX()+", Y - "+p.getLocation().getBlockY()+", Z - "+p.getLocation().getBlockZ()+", Pitch - "+p.getLocation().getPitch()+", Yaw - "+p.getLocation().getYaw();
            sender.sendMessage(config.getString("Spawn.Message.SetSpawn").replace("%location%", location).replace("%world%", p.getWorld().getName()).replace("&", "§").replace("%nl%", "\n"));
            String world = p.getWorld().getName();
            // Calling again in the same world overwrites these five values, and other worlds keep
            // their own entries.
            config.set("Spawn.Worlds."+world+".X", p.getLocation().getBlockX());
            config.set("Spawn.Worlds."+world+".Y", p.getLocation().getBlockY());
            config.set("Spawn.Worlds."+world+".Z", p.getLocation().getBlockZ());
            config.set("Spawn.Worlds."+world+".Pitch", p.getLocation().getPitch());
            config.set("Spawn.Worlds."+world+".Yaw", p.getLocation().getYaw());
            pl.configManager.saveConfig();
            // The flags and messages below are added only when they are absent, so edited values
            // are kept, and each addition is saved at once.
            if(!config.contains("Spawn.Worlds."+world+".TeleportOnWorldJoin")) {
                config.set("Spawn.Worlds." + world + ".TeleportOnWorldJoin", false);
                pl.configManager.saveConfig();
            }
            if(config.getString("Spawn.Worlds."+world+".GoToSpawnOnJoinMessage")==null) {
                config.set("Spawn.Worlds." + world + ".GoToSpawnOnJoinMessage", "&7&lTeleported to &6&l%location% &7&lon join!");
                pl.configManager.saveConfig();
            }
            if(!config.contains("Spawn.Worlds."+world+".TeleportOnRespawn")) {
                config.set("Spawn.Worlds." + world + ".TeleportOnRespawn", false);
                pl.configManager.saveConfig();
            }
            if(config.getString("Spawn.Worlds."+world+".GoToSpawnOnRespawnMessage")==null) {
                config.set("Spawn.Worlds." + world + ".GoToSpawnOnRespawnMessage", "&7&lTeleported to &6&l%location% &7&lon respawn!");
                pl.configManager.saveConfig();
            }
        } else {
            /** IF SENDER IS NOT A PLAYER **/
            sender.sendMessage(config.getString("Spawn.Message.NoPlayerToSetSpawn").replace("&", "§").replace("%nl%", "\n"));
        }
        return true;
    }

}
