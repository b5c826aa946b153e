/*
 * Relays a message from any sender to the console and to every online player who holds a
 * configured receive permission. The sender needs a separate configured permission and at least
 * one argument. The arguments are joined into the message text, and the console or any other
 * non-player sender appears with Server as both name and world.
 */
package plugin.serveraddons.staffchat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import plugin.serveraddons.Main;

public class ScCommand implements CommandExecutor {

    private Main pl;

    public ScCommand(Main plugin) {
        pl = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        /** CONFIGURATION FILE */
        FileConfiguration config = pl.configManager.configCF;
        /** CHECK PERMISSION **/
        if(!sender.hasPermission(config.getString("Commands.Sc.Permission"))){
            sender.sendMessage(config.getString("Commands.Sc.Message.NoPermission").replace("%permission%", config.getString("Commands.Sc.Permission")).replace("&", "§").replace("%nl%", "\n"));
            return true;
        }
        /** CHECK IF USED CORRECTLY */
        if(args.length == 0){
            sender.sendMessage(config.getString("Commands.Sc.Message.SpecifyMessage").replace("&", "§").replace("%nl%", "\n"));
            return true;
        }
        /** STAFF MESSAGE */
        StringBuilder x = new StringBuilder();
        // Each argument gets a trailing space and trim removes the last one, so the arguments hi
        // and all yield "hi all".
        for(int i = 0; i < args.length; i++) {
            x.append(args[i]).append(" ");
        }
        String message = x.toString().trim();
        String senderName;
        String senderWorld;
        if(sender instanceof Player){
            senderName = sender.getName();
            senderWorld = ((Player) sender).getWorld().getName();
        } else {
            senderName = "Server";
            senderWorld = "Server";
        }
        // The console always gets the formatted message, whether or not any player qualifies, and
        // because placeholders are filled before the & to § step, an & typed in the message also
        // becomes a colour prefix.
        Bukkit.getServer().getConsoleSender().sendMessage(config.getString("Commands.Sc.Message.StaffMessage").replace("%world%", senderWorld ).replace("%player%", senderName).replace("%message%", message).replace("&", "§").replace("%nl%", "\n"));
        for (Player p : Bukkit.getOnlinePlayers()) {
            // The sender sees their own message only if they also hold the receive permission.
            if(p.hasPermission(config.getString("Commands.Sc.PermissionToGetMessage"))) {
                p.sendMessage(config.getString("Commands.Sc.Message.StaffMessage").replace("%world%", senderWorld).replace("%player%", senderName).replace("%message%", message).replace("&", "§").replace("%nl%", "\n"));
            }
        }
        return true;
    }

}
