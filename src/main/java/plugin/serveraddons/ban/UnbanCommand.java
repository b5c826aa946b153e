/*
 * Handles the unban command: after permission and argument checks it finds the named player's
 * record in the player database by UUID string. It then removes either the permanent-ban or the
 * temporary-ban keys, saves the database, and announces the unban to the console and to online
 * players holding the receive permission. Every text and permission node is read from the config
 * on each call.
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

public class UnbanCommand implements CommandExecutor {
	
	private Main pl;
	
	public UnbanCommand(Main plugin) {
		this.pl = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Both are fetched on every call rather than cached, so configuration objects replaced by
		// a reload are used from the next command on.
		FileConfiguration config = pl.configManager.getConfig();
		FileConfiguration playerDatabase = pl.configManager.getPlayerDatabase();
		
		if(cmd.getName().equalsIgnoreCase("unban")){
			if (!sender.hasPermission(config.getString("Commands.Unban.Permission"))) {
				// Placeholders are replaced before '&' becomes '§', so any '&' in a substituted
				// value also turns into a colour code; %nl% becomes a line break.
				sender.sendMessage(config.getString("Commands.Unban.Message.NoPermission").replace("%permission%", config.getString("Commands.Unban.Permission")).replace("&", "§").replace("%nl%", "\n"));
				return true;
			}
			if (args.length == 0) {
				sender.sendMessage(config.getString("Commands.Unban.Message.SpecifyPlayer").replace("&", "§").replace("%nl%", "\n"));
				return true;
			}
			// Records are keyed by the UUID string at the top level, so a name that has no section
			// there gets PlayerNotFound.
			OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
			if (!pl.configManager.playerDatabaseCF.contains(target.getUniqueId().toString())) {
				sender.sendMessage(config.getString("Commands.Unban.Message.PlayerNotFound").replace("%player%", args[0]).replace("&", "§").replace("%nl%", "\n"));
				return true;
			}
			// The console and any other non-player sender are named "Server" in the broadcast.
			String unBanner = "Server";
			if (sender instanceof Player) {
				unBanner = sender.getName();
			}
			
			// Permban is checked first and only one branch runs, so one call clears a single ban
			// type; getBoolean gives false for a missing key, and setting a key to null deletes
			// it.
			if (playerDatabase.getBoolean(target.getUniqueId().toString() + ".IsPermbanned") == true) {
				playerDatabase.set(target.getUniqueId().toString() + ".IsPermbanned", null);
				playerDatabase.set(target.getUniqueId().toString() + ".PermbanReason", null);
				playerDatabase.set(target.getUniqueId().toString() + ".PermbanBanner", null);
				pl.configManager.savePlayerDatabase();
				
				// The typed name is used, e.g. "&6&l%player% &7was unbanned by &6&l%unbanner%&7!"
				// for "Steve" from the console becomes "§6§lSteve §7was unbanned by
				// §6§lServer§7!".
				Bukkit.getServer().getConsoleSender().sendMessage(config.getString("Commands.Unban.Message.UnbanBroadcastMessage").replace("%player%", args[0]).replace("%unbanner%", unBanner).replace("&", "§").replace("%nl%", "\n"));
				
				for (Player p : Bukkit.getOnlinePlayers()) {
					if (p.hasPermission(config.getString("Commands.Unban.PermissionToGetMessage"))) {
						p.sendMessage(config.getString("Commands.Unban.Message.UnbanBroadcastMessage").replace("%player%", args[0]).replace("%unbanner%", unBanner).replace("&", "§").replace("%nl%", "\n"));
					}
				}
				
				return true;
			} else if (playerDatabase.getBoolean(target.getUniqueId().toString() + ".IsTempbanned") == true) {
				playerDatabase.set(target.getUniqueId().toString() + ".IsTempbanned", null);
				playerDatabase.set(target.getUniqueId().toString() + ".TempbanReason", null);
				playerDatabase.set(target.getUniqueId().toString() + ".TempbanBanner", null);
				// The duration and removal date are deleted too, so no expiry data is left behind.
				playerDatabase.set(target.getUniqueId().toString() + ".TempbanTimeMs", null);
				playerDatabase.set(target.getUniqueId().toString() + ".TempbanBanRemoveDate", null);
				pl.configManager.savePlayerDatabase();
				
				Bukkit.getServer().getConsoleSender().sendMessage(config.getString("Commands.Unban.Message.UnbanBroadcastMessage").replace("%player%", args[0]).replace("%unbanner%", unBanner).replace("&", "§").replace("%nl%", "\n"));
				
				for (Player p : Bukkit.getOnlinePlayers()) {
					if (p.hasPermission(config.getString("Commands.Unban.PermissionToGetMessage"))) {
						p.sendMessage(config.getString("Commands.Unban.Message.UnbanBroadcastMessage").replace("%player%", args[0]).replace("%unbanner%", unBanner).replace("&", "§").replace("%nl%", "\n"));
					}
				}
				
				return true;
			}
			sender.sendMessage(config.getString("Commands.Unban.Message.PlayerNotBanned").replace("%player%", args[0]).replace("&", "§").replace("%nl%", "\n"));
		}
		
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}

}
