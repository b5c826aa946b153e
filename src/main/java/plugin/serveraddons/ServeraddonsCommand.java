/*
 * Handles the plugin's base command. With no argument or an unknown first argument it prints the
 * plugin version, "reload" re-reads the configuration and player database, and "help" prints one
 * of two fixed pages of command usage. Each customisable reply is read from the configuration held
 * by the plugin's config manager, with "&" turned into the "§" formatting prefix and "%nl%" into a
 * line break before sending.
 */
package plugin.serveraddons;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class ServeraddonsCommand implements CommandExecutor {
		
	
	/**
	 * Plugin instance given at construction; it supplies the config manager and the version
	 * string.
	 */
	private Main pl;
	
	public ServeraddonsCommand(Main plugin) {
		this.pl = plugin;
	}
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		FileConfiguration config = pl.configManager.configCF;
		if(cmd.getName().equalsIgnoreCase("serveraddons")) {
			if(args.length == 0) {
				sender.sendMessage("§8§lServerAddons §f§lVersion " + pl.getPluginVersion());
				return true;
			}
			if(args[0].equalsIgnoreCase("reload")) {
				// The permission node is itself read from the configuration, and on denial that
				// node name fills %permission% so the sender sees which one they lack.
				if(!sender.hasPermission(config.getString("Commands.Reload.Permission"))) {
					sender.sendMessage(config.getString("Commands.Reload.Message.NoPermission")
							.replaceAll("%permission%", config.getString("Commands.Reload.Permission"))
							.replaceAll("&", "§").replaceAll("%nl%","\n"));
					return true;
				}
				// The confirmation is sent before reloading, so its text comes from the settings
				// as they were before this reload.
				sender.sendMessage(config.getString("Commands.Reload.Message.ReloadMessage")
						.replaceAll("&", "§").replaceAll("%nl%","\n"));
				// Setup runs first, then the main configuration and then the player database are
				// re-read, in that order.
				pl.configManager.setup();
				pl.configManager.reloadConfig();
				pl.configManager.reloadPlayerDatabase();
				return true;
			} else if(args[0].equalsIgnoreCase("help")) {
				if(!sender.hasPermission(config.getString("Commands.Help.Permission"))) {
					sender.sendMessage(config.getString("Commands.Help.Message.NoPermission")
							.replaceAll("%permission%", config.getString("Commands.Help.Permission"))
							.replaceAll("&", "§").replaceAll("%nl%","\n"));
					return true;
				}
				// Only exactly two arguments select a page; "/serveraddons help" alone or with
				// extra words falls through to page 1 below.
				if(args.length == 2) {
					// "2" shows page 2, while any other value such as "1", "3" or "abc" shows page
					// 1.
					if(args[1].equalsIgnoreCase("1")) {
						sender.sendMessage("§8§l§m================§6§lPage 1/2§8§l§m====================§r\n§6§lServerAddons help menu:§r\n \n§a§l/playerinfo §7§l§m-§r §f§l/playerinfo <player>\n§a§l/serveraddons reload §7§l§m-§r §f§l/serveraddons reload\n§a§l/msg §7§l§m-§r §f§l/msg <player> <message>\n§a§l/kick §7§l§m-§r §f§l/kick <player> <reason>\n§a§l/tempban §7§l§m-§r §f§l/tempban <player> <time> <reason>\n§a§l/permban §7§l§m-§r §f§l/permban <player> <reason>\n§a§l/unban §7§l§m-§r §f§l/unban <player>\n§a§l/sc §7§l§m-§r §f§l/sc <message>\n§a§l/setspawn §7§l§m-§r §f§l/setspawn\n§a§l/spawn §7§l§m-§r §f§l/spawn§r\n§8§l§m===========================================");
					} else if(args[1].equalsIgnoreCase("2")) {
						sender.sendMessage("§8§l§m================§6§lPage 2/2§8§l§m====================§r\n§6§lServerAddons help menu:§r\n \n§a§l/heal §7§l§m-§r §f§l/heal <player>\n§a§l/feed §7§l§m-§r §f§l/feed <player>\n§a§l/fly §7§l§m-§r §f§l/fly <player>§r\n§8§l§m============================================");
					} else {
						sender.sendMessage("§8§l§m================§6§lPage 1/2§8§l§m====================§r\n§6§lServerAddons help menu:§r\n \n§a§l/playerinfo §7§l§m-§r §f§l/playerinfo <player>\n§a§l/serveraddons reload §7§l§m-§r §f§l/serveraddons reload\n§a§l/msg §7§l§m-§r §f§l/msg <player> <message>\n§a§l/kick §7§l§m-§r §f§l/kick <player> <reason>\n§a§l/tempban §7§l§m-§r §f§l/tempban <player> <time> <reason>\n§a§l/permban §7§l§m-§r §f§l/permban <player> <reason>\n§a§l/unban §7§l§m-§r §f§l/unban <player>\n§a§l/sc §7§l§m-§r §f§l/sc <message>\n§a§l/setspawn §7§l§m-§r §f§l/setspawn\n§a§l/spawn §7§l§m-§r §f§l/spawn§r\n§8§l§m===========================================");
					}
					return true;
				}
				sender.sendMessage("§8§l§m================§6§lPage 1/2§8§l§m====================§r\n§6§lServerAddons help menu:§r\n \n§a§l/playerinfo §7§l§m-§r §f§l/playerinfo <player>\n§a§l/serveraddons reload §7§l§m-§r §f§l/serveraddons reload\n§a§l/msg §7§l§m-§r §f§l/msg <player> <message>\n§a§l/kick §7§l§m-§r §f§l/kick <player> <reason>\n§a§l/tempban §7§l§m-§r §f§l/tempban <player> <time> <reason>\n§a§l/permban §7§l§m-§r §f§l/permban <player> <reason>\n§a§l/unban §7§l§m-§r §f§l/unban <player>\n§a§l/sc §7§l§m-§r §f§l/sc <message>\n§a§l/setspawn §7§l§m-§r §f§l/setspawn\n§a§l/spawn §7§l§m-§r §f§l/spawn§r\n§8§l§m===========================================");
			} else {
				// Unknown subcommands such as "/serveraddons foo" get the same version line as no
				// arguments.
				sender.sendMessage("§8§lServerAddons §f§lVersion " + pl.getPluginVersion());
			}
		}
		// Returning true on every path keeps Bukkit from printing the command's usage text.
		return true;
	}
}
