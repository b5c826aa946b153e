/*
 * Refills hunger for the sender or, with a second permission, for another online player. All
 * messages and permission nodes are taken from the main config. Only players can run it; any other
 * sender gets the NoPlayer message. Feeding another player notifies both sides: the sender gets
 * FeedOther and the target gets FeedYou.
 */
package plugin.serveraddons.noobstuff;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import plugin.serveraddons.Main;

public class FeedCommand implements CommandExecutor {

    private Main pl;

    public FeedCommand(Main plugin) {
        pl = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        FileConfiguration config = pl.configManager.configCF;
        // The base permission is checked before the sender type, so a console without it sees
        // NoPermission rather than NoPlayer.
        if (!sender.hasPermission(config.getString("Commands.Feed.Permission"))) {
            sender.sendMessage(config.getString("Commands.Feed.Message.NoPermission")
                    .replace("%permission%", config.getString("Commands.Feed.Permission"))
                    .replace("&", "§")
                    .replace("%nl%", "\n"));
            return true;
        } else {
            if (sender instanceof Player) {
                // With no argument the sender feeds themselves; 20 is the full food bar.
                if (args.length == 0) {
                    ((Player) sender).setFoodLevel(20);
                    sender.sendMessage(config.getString("Commands.Feed.Message.FeedYourself")
                            .replace("&", "§")
                            .replace("%nl%", "\n"));
                    return true;
                } else if (sender.hasPermission(config.getString("Commands.Feed.PermissionToFeedOther"))) {
                    // The result is null when no online player matches, which leads to
                    // PlayerNotOnline.
                    Player p = Bukkit.getPlayer(args[0]);
                    if (p == null) {
                        sender.sendMessage(config.getString("Commands.Feed.Message.PlayerNotOnline")
                                .replace("%player%", args[0])
                                .replace("&", "§")
                                .replace("%nl%", "\n"));
                    } else {
                        p.setFoodLevel(20);
                        sender.sendMessage(config.getString("Commands.Feed.Message.FeedOther")
                                .replace("%player%", p.getName())
                                .replace("&", "§")
                                .replace("%nl%", "\n"));
                        // Here %player% is the feeder's name, while in FeedOther it is the
                        // target's name.
                        p.sendMessage(config.getString("Commands.Feed.Message.FeedYou")
                                .replace("%player%", sender.getName())
                                .replace("&", "§")
                                .replace("%nl%", "\n"));
                    }
                } else {
                    sender.sendMessage(config.getString("Commands.Feed.Message.NoPermissionToFeedOther")
                            .replace("%permission%", config.getString("Commands.Feed.PermissionToFeedOther"))
                            .replace("&", "§")
                            .replace("%nl%", "\n"));
                }
            } else {
                sender.sendMessage(config.getString("Commands.Feed.Message.NoPlayer")
                        .replace("&", "§")
                        .replace("%nl%", "\n"));
            }
        }
        // Always true, so Bukkit never shows usage text, even after an error message.
        return true;
    }
}
