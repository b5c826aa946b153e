/*
 * Kicks an online player with a reason. After the configured permission check it resolves the
 * named player and joins the remaining arguments into the reason. It then disconnects the target
 * with the configured kick message and sends a broadcast copy to each online player holding the
 * configured notify permission, with %player%, %kicker% and %reason% filled the same way in both
 * messages.
 */
package plugin.serveraddons.ban;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import plugin.serveraddons.Main;

public class KickCommand implements CommandExecutor {
	
	
	private Main pl;
	
	public KickCommand(Main plugin) {
		this.pl = plugin;
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		FileConfiguration config = pl.configManager.configCF;
		if(cmd.getName().equalsIgnoreCase("kick")) {
			if(!sender.hasPermission(config.getString("Commands.Kick.Permission"))) {
				sender.sendMessage(config.getString("Commands.Kick.Message.NoPermission")
						.replaceAll("%permission%", config.getString("Commands.Kick.Permission"))
						.replaceAll("&", "§").replaceAll("%nl%","\n"));
				return true;
			}
			if(args.length == 0) {
				sender.sendMessage(config.getString("Commands.Kick.Message.SpecifyPlayer")
						.replaceAll("&", "§").replaceAll("%nl%","\n"));
				return true;
			}
			// Only online players resolve here; an offline or unknown name gives null and the
			// PlayerNotOnline message.
			Player target = Bukkit.getPlayer(args[0]);
			if(target == null) {
				sender.sendMessage(config.getString("Commands.Kick.Message.PlayerNotOnline")
						.replace("%player%", args[0])
						.replaceAll("&", "§").replaceAll("%nl%","\n"));
				return true;
			}
			// A name with no reason is refused, so every kick carries a reason.
			if(args.length == 1) {
				sender.sendMessage(config.getString("Commands.Kick.Message.SpecifyReason")
						.replaceAll("&", "§").replaceAll("%nl%","\n"));
				return true;
			}
			// Arguments from index 1 on are joined with spaces and then trimmed, so "/kick Steve
			// spam in chat" gives the reason "spam in chat".
			StringBuilder x = new StringBuilder();
			for(int i = 1; i < args.length; i++) {
				x.append(args[i]).append(" ");
			}
			// The console and any other non-player sender are shown as "Server".
			String kicker = "Server";
			if(sender instanceof Player) {
				kicker = sender.getName();
			}
			// %player% is filled with the name as typed, not read back from the matched player.
			target.kickPlayer(config.getString("Commands.Kick.Message.KickMessage")
					.replace("%player%", args[0])
					.replaceAll("%kicker%", kicker)
					.replace("%reason%", x.toString().trim())
					.replaceAll("&", "§").replaceAll("%nl%","\n"));
			for(Player player : Bukkit.getOnlinePlayers()) {
				if(player.hasPermission(config.getString("Commands.Kick.PermissionToGetMessage"))) {
					player.sendMessage(config.getString("Commands.Kick.Message.BroadcastMessage")
							.replace("%player%", args[0])
							.replaceAll("%kicker%", kicker)
							.replace("%reason%", x.toString().trim())
							.replaceAll("&", "§").replaceAll("%nl%","\n"));
				}
			}
			return true;
		}
		return true;
	}
}
