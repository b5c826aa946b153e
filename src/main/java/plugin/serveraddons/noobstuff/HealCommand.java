/*
 * Restores full health to the sender or, with a second permission, to another online player.
 * Permission nodes and message templates come from the main config. Only players can run it; any
 * other sender gets NoPlayer. Healing another player sends HealOther to the sender and HealYou to
 * the target.
 */
package plugin.serveraddons.noobstuff;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import plugin.serveraddons.Main;

public class HealCommand implements CommandExecutor {

    private Main pl;

    public HealCommand(Main plugin) {
        pl = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        FileConfiguration config = pl.configManager.configCF;
        // The base permission comes before the sender-type check, so a console without it sees
        // NoPermission instead of NoPlayer.
        if (!sender.hasPermission(config.getString("Commands.Heal.Permission"))) {
            sender.sendMessage(config.getString("Commands.Heal.Message.NoPermission")
                    .replace("%permission%", config.getString("Commands.Heal.Permission"))
                    .replace("&", "§")
                    .replace("%nl%", "\n"));
            return true;
        } else {
            if (sender instanceof Player) {
                // With no argument the sender is healed up to their own current max health, so
                // raised or lowered max health values are respected.
                if (args.length == 0) {
                    ((Player) sender).setHealth(((Player) sender).getMaxHealth());
                    sender.sendMessage(config.getString("Commands.Heal.Message.HealYourself")
                            .replace("&", "§")
                            .replace("%nl%", "\n"));
                    return true;
                } else {
                    // Any non-empty argument list takes this branch; extra arguments after args[0]
                    // are ignored.
                    if (sender.hasPermission(config.getString("Commands.Heal.PermissionToHealOther"))) {
                        // The result is null when no online player matches, which leads to
                        // PlayerNotOnline.
                        Player p = Bukkit.getPlayer(args[0]);
                        if (p == null) {
                            sender.sendMessage(config.getString("Commands.Heal.Message.PlayerNotOnline")
                                    .replace("%player%", args[0])
                                    .replace("&", "§")
                                    .replace("%nl%", "\n"));
                        } else {
                            // The target is filled to their own max health, not to the sender's.
                            p.setHealth(p.getMaxHealth());
                            sender.sendMessage(config.getString("Commands.Heal.Message.HealOther")
                                    .replace("%player%", p.getName())
                                    .replace("&", "§")
                                    .replace("%nl%", "\n"));
                            // In HealYou, %player% is the healer's name, while in HealOther it is
                            // the target's name.
                            p.sendMessage(config.getString("Commands.Heal.Message.HealYou")
                                    .replace("%player%", sender.getName())
                                    .replace("&", "§")
                                    .replace("%nl%", "\n"));
                        }
                    } else {
                        sender.sendMessage(config.getString("Commands.Heal.Message.NoPermissionToHealOther")
                                .replace("%permission%", config.getString("Commands.Heal.PermissionToHealOther"))
                                .replace("&", "§")
                                .replace("%nl%", "\n"));
                    }
                }
            } else {
                // Console and other non-player senders end here.
                sender.sendMessage(config.getString("Commands.Heal.Message.NoPlayer")
                        .replace("&", "§")
                        .replace("%nl%", "\n"));
            }
        }
        // Always true, so Bukkit never prints usage text.
        return true;
    }
}
