/*
 * Teleports the calling player to the spawn stored for the world they are currently in, as written
 * by the set-spawn command. After the permission check, only players are handled. A world with no
 * Spawn.Worlds entry gets a no-spawn message instead.
 */
package plugin.serveraddons.spawn;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import plugin.serveraddons.Main;

public class SpawnCommand implements CommandExecutor {

    private Main pl;

    public SpawnCommand(Main plugin) { pl = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        /** CONFIGUATION FILE **/
        FileConfiguration config = pl.configManager.configCF;
        /** CHECK PERMISSION **/
        if(!sender.hasPermission(config.getString("Spawn.PermissionToGoToSpawn"))){
            sender.sendMessage(config.getString("Spawn.Message.NoPermissionToGoToSpawn").replace("%permission%", config.getString("Spawn.PermissionToGoToSpawn")).replace("&", "§").replace("%nl%", "\n"));
            return true;
        }
        /** TELEPORT **/
        if(sender instanceof Player){
            Player p = (Player) sender;
            String world = p.getWorld().getName();
            // Whether the world's section exists decides the case, not whether each coordinate
            // does, and a coordinate key missing inside the section reads as 0.
            if(config.contains("Spawn.Worlds."+world)) {
                long x = config.getLong("Spawn.Worlds."+world+".X");
                long y = config.getLong("Spawn.Worlds."+world+".Y");
                long z = config.getLong("Spawn.Worlds."+world+".Z");
                float pitch = (float) config.getDouble("Spawn.Worlds."+world+".Pitch");
                float yaw = (float) config.getDouble("Spawn.Worlds."+world+".Yaw");
                // The stored whole-block values become the location directly, so X 12 gives 12.0,
                // the block's corner rather than its centre at 12.5.
                Location location = new Location(p.getWorld(), x, y, z);
                location.setPitch(pitch);
                location.setYaw(yaw);
                p.teleport(location);
                // The reported location uses the stored values, not the player's position after
                // the teleport.
                p.sendMessage(config.getString("Spawn.Message.GoToSpawn").replace("%location%", "X - "+x+", Y - "+y+", Z - "+z+", Pitch - "+pitch+", Yaw - "+yaw).replace("&", "§").replace("%nl%", "\n"));
            } else {
                sender.sendMessage(config.getString("Spawn.Message.NoSpawn").replace("&", "§").replace("%nl%", "\n"));
            }
        } else {
            /** IF SENDER IS NOT A PLAYER **/
            sender.sendMessage(config.getString("Spawn.Message.NoPlayerToGoToSpawn").replace("&", "§").replace("%nl%", "\n"));
        }
        return true;
    }

}
