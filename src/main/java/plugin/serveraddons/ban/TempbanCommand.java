/*
 * Temporarily bans a player by storing an unban timestamp in the plugin's player database. It runs
 * the same permission, name, existing-ban and database-entry checks as the permanent ban, then
 * parses the time argument, accepting only a non-negative whole number with the word "day", such
 * as "3day" or "3days". With a reason present it raises the Tempbans count and stores banner,
 * reason and end time, then saves. The console and notify-permission holders get the broadcast
 * with the length formatted by formatMs, and an online target is kicked.
 */
package plugin.serveraddons.ban;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import plugin.serveraddons.Main;

public class TempbanCommand implements CommandExecutor {
	
	
	private Main pl;
	
	public TempbanCommand(Main plugin) {
		this.pl = plugin;
	}
	
	
	/**
	 * Thirty days of 86,400,000 ms each.
	 */
	long monthInMs = 2592000000L;
	/**
	 * Seven days of 86,400,000 ms each.
	 */
	long weekInMs = 604800000L;
	/**
	 * One day: 24 × 60 × 60 × 1000 ms.
	 */
	long dayInMs = 86400000L;
	/**
	 * Ban length for the current command; it is assigned in the day branch before each use there.
	 */
	long banTimeMs;
	
	@SuppressWarnings({ "unused", "deprecation" })
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Taken once at the start, so the stored end time is measured from when the command began.
		long ms = System.currentTimeMillis();
		FileConfiguration config = pl.configManager.configCF;
		FileConfiguration config2 = pl.configManager.playerDatabaseCF;
		if(cmd.getName().equalsIgnoreCase("tempban")) {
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
			OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
			String uuid = target.getUniqueId().toString();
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
				sender.sendMessage(config.getString("Commands.Ban.Message.SpecifyTime")
						.replace("&", "§")
						.replace("%nl%","\n"));
				return true;
			}
			String a = args[1].toLowerCase();
			// Strips letters and asterisks, leaving digits and any other characters: "7days"
			// becomes "7", "days" becomes "" and "1.5day" becomes "1.5".
			String b = a.replaceAll("[*a-zA-Z]", "");
			String message = config.getString("Commands.Ban.Message.TimeError")
					.replace("%time%", args[1])
					.replace("&", "§").replace("%nl%","\n");
			// Input with no characters left, such as "day", is refused here before parsing.
			if(b.equalsIgnoreCase("")) {
				sender.sendMessage(message);
				return true;
			}
			// A decimal point, a lone dash, too many digits or a negative number gets TimeError too.
			int number;
			try {
				number = Integer.parseInt(b);
			} catch(NumberFormatException e) {
				number = -1;
			}
			if(number < 0) {
				sender.sendMessage(message);
				return true;
			}
			// The unit is found anywhere in the lowercased argument, so "7day", "7days" and
			// "7DAYS" all count as days, while "2weeks" or "12h" go to the else branch.
			if(a.contains("day")) {
				// A long times an int stays long, so even Integer.MAX_VALUE days (about 1.86e17
				// ms) does not overflow; "7days" gives 604,800,000 ms and "0day" gives 0.
				banTimeMs = dayInMs * number;
				if(args.length == 2) {
					sender.sendMessage(config.getString("Commands.Ban.Message.SpecifyReason")
							.replace("&", "§").replace("%nl%","\n"));
					return true;
				}
				StringBuilder x = new StringBuilder();
				// The reason starts at index 2 because index 1 holds the time.
				for(int i = 2; i < args.length; i++) {
					x.append(args[i]).append(" ");
				}
				String banner = "Server";
				if(sender instanceof Player) {
					banner = sender.getName();
				}
				// Absolute end of the ban in epoch milliseconds: the current time plus the length.
				long MsAtUnban = banTimeMs + ms;
				int tempBans = config2.getInt(uuid + ".Tempbans");
				tempBans++;
				config2.set(uuid + ".Tempbans", tempBans);
				config2.set(uuid + ".IsTempbanned", true);
				config2.set(uuid + ".TempbanBanner", banner);
				config2.set(uuid + ".TempbanReason", x.toString().trim());
				config2.set(uuid + ".TempbanTimeMs", MsAtUnban);
				pl.configManager.savePlayerDatabase();
				if(!config2.contains(uuid + ".Tempbans")) {
					config2.set(uuid + ".Tempbans", 1);
					pl.configManager.savePlayerDatabase();
				}
				// %time% shows the ban length through formatMs, not the end time.
				Bukkit.getServer().getConsoleSender().sendMessage(config.getString("Commands.Ban.Message.TempbanBroadcastMessage")
						.replace("%player%", args[0])
						.replace("%banner%", banner)
						.replace("%time%", formatMs(banTimeMs))
						.replace("%reason%", x.toString().trim())
						.replace("&", "§").replace("%nl%","\n"));
				for(Player p : Bukkit.getOnlinePlayers()) {
					if(p.hasPermission(config.getString("Commands.Ban.PermissionToGetMessage"))) {
						p.sendMessage(config.getString("Commands.Ban.Message.TempbanBroadcastMessage")
								.replace("%player%", args[0])
								.replace("%banner%", banner)
								.replace("%time%", formatMs(banTimeMs))
								.replace("%reason%", x.toString().trim())
								.replace("&", "§").replace("%nl%","\n"));
					}
				}
				if(target.isOnline()) {
				Player target2 = Bukkit.getPlayer(args[0]);
				target2.kickPlayer(config.getString("Commands.Ban.Message.TempbanBanMessage")
						.replace("%player%", args[0])
						.replace("%banner%", banner)
						.replace("%reason%", x.toString().trim())
						.replace("%time%", formatMs(banTimeMs))
						.replace("&", "§").replace("%nl%","\n"));
				}
				return true;
			} else {
				// Reached for a valid number whose unit is not day, for example "5hours".
				sender.sendMessage(message);
				return true;
			}
		}
		return true;
	}
	/**
	 * Splits a duration in milliseconds into whole days, hours, minutes and seconds, subtracting
	 * each part before taking the next; leftover milliseconds under a second are dropped. For
	 * 604,800,000 ms it returns "07:00:00:00", and for 90,061,000 ms (1 d 1 h 1 min 1 s)
	 * "01:01:01:01". Days are not capped, so 400 days prints "400:00:00:00".
	 */
	public String formatMs(long millis) {
	    long days = TimeUnit.MILLISECONDS.toDays(millis);
	    millis -= TimeUnit.DAYS.toMillis(days);

	    long hours = TimeUnit.MILLISECONDS.toHours(millis);
	    millis -= TimeUnit.HOURS.toMillis(hours);

	    long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
	    millis -= TimeUnit.MINUTES.toMillis(minutes);

	    long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
	    // %02d pads each part to two digits.
	    return String.format("%02d:%02d:%02d:%02d", days, hours, minutes, seconds);
	}
}
