/*
 * Sends a private message from a command sender to one online player, using text templates and a
 * permission node read from the plugin's main config each time the command runs. The guard checks
 * run in a fixed order: permission, missing name, target lookup, self-message, then missing text.
 * Each failed check answers with its own config message and stops. On success the same
 * MessageToPlayer template is filled once for the target and once for the sender, so both see an
 * identical line.
 */
package plugin.serveraddons.msg;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import plugin.serveraddons.Main;

public class MsgCommand implements CommandExecutor {

    private Main pl;

    public MsgCommand(Main plugin) {
        pl = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Fetched on every call, so whatever config object configManager holds at that moment is
        // used.
        FileConfiguration config = pl.configManager.configCF;
        if (cmd.getName().equalsIgnoreCase("msg")) {
            // Every template goes through the same chain: placeholders are filled, then & becomes
            // the § colour prefix, then %nl% becomes a line break.
            if (!sender.hasPermission(config.getString("Commands.Msg.Permission"))) {
                sender.sendMessage(config.getString("Commands.Msg.Message.NoPermission")
                        .replace("%permission%", config.getString("Commands.Msg.Permission"))
                        .replace("&", "§")
                        .replace("%nl%", "\n"));
                return true;
            } else {
                if (args.length == 0) {
                    sender.sendMessage(config.getString("Commands.Msg.Message.SpecifyPlayer")
                            .replace("&", "§")
                            .replace("%nl%", "\n"));
                    return true;
                }
                // The name is resolved before the message text is checked, so "/msg Alex" with
                // Alex offline reports PlayerNotOnline rather than SpecifyMessage.
                Player target = Bukkit.getPlayer(args[0]);
                if (target == null) {
                    sender.sendMessage(config.getString("Commands.Msg.Message.PlayerNotOnline")
                            .replace("%player%", args[0])
                            .replace("&", "§")
                            .replace("%nl%", "\n"));
                    return true;
                }
                if (!(target instanceof Player)) {
                    sender.sendMessage(config.getString("Commands.Msg.Message.ThatIsNoPlayer")
                            .replace("%target%", args[0])
                            .replace("&", "§")
                            .replace("%nl%", "\n"));
                    return true;
                }
                // This is a reference comparison, true only when a player names themselves; a
                // console sender never matches.
                if (target == sender) {
                    sender.sendMessage(config.getString("Commands.Msg.Message.PlayerIsSender")
                            .replace("&", "§")
                            .replace("%nl%", "\n"));
                    return true;
                }
                if (args.length == 1) {
                    sender.sendMessage(config.getString("Commands.Msg.Message.SpecifyMessage")
                            .replace("&", "§")
                            .replace("%nl%", "\n"));
                    return true;
                }
                // Joins every argument after the name with single spaces. For "/msg Alex hi
                // there", args is [Alex, hi, there], which gives "hi there " and then "hi there"
                // after trim.
                StringBuilder x = new StringBuilder();
                for (int i = 1; i < args.length; i++) {
                    x.append(args[i]).append(" ");
                }

                // Console and other non-player senders appear as "Server" in %player1%.
                String plSender = "Server";

                if (sender instanceof Player) {
                    plSender = sender.getName();
                }
                // %message% is filled after the & conversion, so colour codes typed by the sender
                // stay as plain text.
                target.sendMessage(config.getString("Commands.Msg.MessageToPlayer")
                                .replace("%player1%", plSender)
                                .replace("%player2%", target.getName())
                                .replace("&", "§")
                                .replace("%nl%", "\n")
                                .replace("%message%", x.toString().trim()));
                sender.sendMessage(config.getString("Commands.Msg.MessageToPlayer")
                        .replace("%player1%", plSender)
                        .replace("%player2%", target.getName())
                        .replace("&", "§")
                        .replace("%nl%", "\n")
                        .replace("%message%", x.toString().trim()));
                return true;
            }
        }
        // Every path returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
