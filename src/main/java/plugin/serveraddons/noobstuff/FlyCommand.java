/*
 * Toggles permission to fly for the sender or, with a second permission, for another online
 * player. A toggle turns flight off only when the player is in playerWithFlight, an in-memory
 * list of UUID strings held by this executor, and may fly now; an entry left from before a rejoin,
 * which resets flight, turns it on again. Each
 * switch updates the player and the list together. It then sends config messages: one to the
 * sender, plus one to the target when someone else is toggled. Only players can run it.
 */
package plugin.serveraddons.noobstuff;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import plugin.serveraddons.Main;

public class FlyCommand implements CommandExecutor {

    private Main pl;

    public FlyCommand(Main plugin) {
        pl = plugin;
    }

    /**
     * Holds the UUID strings of players this command turned flight on for; an entry is removed
     * only when the same player is toggled off here.
     */
    private ArrayList<String> playerWithFlight = new ArrayList<>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        FileConfiguration config = pl.configManager.configCF;
        // The base permission is checked before the sender type, so a console without it sees
        // NoPermission rather than NoPlayer.
        if (!sender.hasPermission(config.getString("Commands.Fly.Permission"))) {
            sender.sendMessage(config.getString("Commands.Fly.Message.NoPermission")
                    .replace("%permission%", config.getString("Commands.Fly.Permission"))
                    .replace("&", "§")
                    .replace("%nl%", "\n"));
            return true;
        } else {
            if (sender instanceof Player) {
                if (args.length == 0) {
                    // For example, a first /fly finds no entry, enables flight and adds the UUID,
                    // and a second /fly finds it and disables. A player allowed to fly by other
                    // means still takes the "on" branch first, because the list has no entry for
                    // them.
                    if (playerWithFlight.contains(((Player) sender).getUniqueId().toString()) && ((Player) sender).getAllowFlight()) {
                        ((Player) sender).setAllowFlight(false);
                        playerWithFlight.remove(((Player) sender).getUniqueId().toString());
                        sender.sendMessage(config.getString("Commands.Fly.Message.FlyYourselfOff")
                                .replace("&", "§")
                                .replace("%nl%", "\n"));
                    } else {
                        ((Player) sender).setAllowFlight(true);
                        playerWithFlight.add(((Player) sender).getUniqueId().toString());
                        sender.sendMessage(config.getString("Commands.Fly.Message.FlyYourselfOn")
                                .replace("&", "§")
                                .replace("%nl%", "\n"));
                    }
                } else {
                    // Any non-empty argument list reaches this check, and only args[0] is used.
                    if (sender.hasPermission(config.getString("Commands.Fly.PermissionToFlyOther"))) {
                        Player p = Bukkit.getPlayer(args[0]);
                        if (p == null) {
                            sender.sendMessage(config.getString("Commands.Fly.Message.PlayerNotOnline")
                                    .replace("%player%", args[0])
                                    .replace("&", "§")
                                    .replace("%nl%", "\n"));
                        } else {
                            // This is the same toggle as the self branch and uses the same list,
                            // so a player who turned their own flight on is turned off when
                            // someone else toggles them.
                            if (playerWithFlight.contains(p.getUniqueId().toString()) && p.getAllowFlight()) {
                                p.setAllowFlight(false);
                                playerWithFlight.remove(p.getUniqueId().toString());
                                sender.sendMessage(config.getString("Commands.Fly.Message.FlyOtherOff")
                                        .replace("%player%", p.getName())
                                        .replace("&", "§")
                                        .replace("%nl%", "\n"));
                                // In FlyYouOff and FlyYouOn, %player% is the sender's name; in
                                // FlyOtherOff and FlyOtherOn, it is the target's name.
                                p.sendMessage(config.getString("Commands.Fly.Message.FlyYouOff")
                                        .replace("%player%", sender.getName())
                                        .replace("&", "§")
                                        .replace("%nl%", "\n"));
                            } else {
                                // setAllowFlight only permits flying; the player is not lifted
                                // into flight here.
                                p.setAllowFlight(true);
                                playerWithFlight.add(p.getUniqueId().toString());
                                sender.sendMessage(config.getString("Commands.Fly.Message.FlyOtherOn")
                                        .replace("%player%", p.getName())
                                        .replace("&", "§")
                                        .replace("%nl%", "\n"));
                                p.sendMessage(config.getString("Commands.Fly.Message.FlyYouOn")
                                        .replace("%player%", sender.getName())
                                        .replace("&", "§")
                                        .replace("%nl%", "\n"));
                            }
                        }
                    } else {
                        sender.sendMessage(config.getString("Commands.Fly.Message.NoPermissionToFlyOther")
                                .replace("%permission%", config.getString("Commands.Fly.PermissionToFlyOther"))
                                .replace("&", "§")
                                .replace("%nl%", "\n"));
                    }
                }
            } else {
                // Console and other non-player senders end here, whatever arguments they give.
                sender.sendMessage(config.getString("Commands.Fly.Message.NoPlayer")
                        .replace("&", "§")
                        .replace("%nl%", "\n"));
            }
        }
        // Always true, so Bukkit never prints usage text.
        return true;
    }
}
