/*
 * Permanently bans a player by recording the ban in the plugin's player database. The target is
 * looked up by name as an offline player and refused if the database already marks them perm- or
 * tempbanned or has no entry for their UUID. Otherwise IsPermbanned is set, the Permbans count is
 * raised, the reason and banner are stored and the database is saved. The console and online
 * holders of the notify permission then get the broadcast message, and the target is kicked if
 * online.
 */
package plugin.serveraddons.ban;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import plugin.serveraddons.Main;

public class PermbanCommand implements CommandExecutor {
	
	
	private Main pl;
	
	public PermbanCommand(Main plugin) {
		this.pl = plugin;
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		FileConfiguration config = pl.configManager.configCF;
		if(cmd.getName().equalsIgnoreCase("permban")) {
			if(!sender.hasPermission(config.getString("Commands.Ban.Permission"))) {
				sender.sendMessage(config.getString("Commands.Ban.Message.NoPermission")
						.replace("%permission%", config.getString("Commands.Ban.Permission"))
						.replace("&", "§").replace("%nl%","\n"));
				return true;
			}
			if(args.length == 0) {
				sender.sendMessage(config.getString("Commands.Ban.Message.SpecifyPlayer")
						.replace("&", "§").replace("%nl%","\n"));
				return true;
			}
			// Resolved by name without needing the player online, so the UUID can be looked up in
			// the player database whether or not they are connected.
			OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
			// A missing key reads as false, so a player with no ban fields passes both ban checks
			// and is then caught by the presence check below if they have no database entry at
			// all.
			if(pl.configManager.playerDatabaseCF.getBoolean(target.getUniqueId().toString() + ".IsPermbanned")) {
				sender.sendMessage(config.getString("Commands.Ban.Message.PlayerAlreadyBanned")
						.replace("%player%", args[0])
						.replace("&", "§")
						.replace("%ban_type%", "permban")
						.replace("%nl%","\n"));
				return true;
			}
			if(pl.configManager.playerDatabaseCF.getBoolean(target.getUniqueId().toString() + ".IsTempbanned")) {
				sender.sendMessage(config.getString("Commands.Ban.Message.PlayerAlreadyBanned")
						.replace("%player%", args[0])
						.replace("&", "§")
						.replace("%ban_type%", "tempban")
						.replace("%nl%","\n"));
				return true;
			}
			if(!pl.configManager.playerDatabaseCF.contains(target.getUniqueId().toString())) {
				sender.sendMessage(config.getString("Commands.Ban.Message.PlayerNotFound")
						.replace("%player%", args[0])
						.replace("&", "§")
						.replace("%nl%","\n"));
				return true;
			}
			if(args.length == 1) {
				sender.sendMessage(config.getString("Commands.Ban.Message.SpecifyReason")
						.replace("&", "§")
						.replace("%nl%","\n"));
				return true;
			}
			// The reason is every argument after the name, joined by spaces and trimmed; "/permban
			// Steve x-ray use" stores "x-ray use".
			StringBuilder x = new StringBuilder();
			for(int i = 1; i < args.length; i++) {
				x.append(args[i]).append(" ");
			}
			// The console and other non-player senders are recorded and shown as "Server".
			String banner = "Server";
			if(sender instanceof Player) {
				banner = sender.getName();
			}
			FileConfiguration config2 = pl.configManager.playerDatabaseCF;
			String uuid = target.getUniqueId().toString();
			// A player never permbanned before has no Permbans key, which reads as 0, so the first
			// ban stores 1.
			int permBans = config2.getInt(uuid + ".Permbans");
			permBans++;
			config2.set(uuid + ".IsPermbanned", true);
			config2.set(uuid + ".Permbans", permBans);
			config2.set(uuid + ".PermbanReason", x.toString().trim());
			config2.set(uuid + ".PermbanBanner", banner);
			// Saved before any message or kick, so the ban is already written even if a later step
			// throws.
			pl.configManager.savePlayerDatabase();
			// The console always gets the broadcast text, whatever its permissions.
			Bukkit.getServer().getConsoleSender().sendMessage(config.getString("Commands.Ban.Message.PermbanBroadcastMessage")
					.replace("%player%", args[0])
					.replace("%banner%", banner)
					.replace("%reason%", x.toString().trim())
					.replace("&", "§").replace("%nl%","\n"));
			// The player is fetched again by the typed name because kicking needs a Player, not an
			// OfflinePlayer.
			if(target.isOnline()) {
				Player target2 = Bukkit.getPlayer(args[0]);
				target2.kickPlayer(config.getString("Commands.Ban.Message.PermbanBanMessage")
					.replace("%player%", args[0])
					.replace("%banner%", banner)
					.replace("%reason%", x.toString().trim())
					.replace("&", "§").replace("%nl%","\n"));
			}
			for(Player player : Bukkit.getOnlinePlayers()) {
				if(player.hasPermission(config.getString("Commands.Ban.PermissionToGetMessage"))) {
					player.sendMessage(config.getString("Commands.Ban.Message.PermbanBroadcastMessage")
							.replace("%player%", args[0])
							.replace("%banner%", banner)
							.replace("%reason%", x.toString().trim())
							.replace("&", "§").replace("%nl%","\n"));
				}
			}
			return true;
		}
		return true;
	}
}
