/*
 * Enables the plug-in. onEnable first creates the ConfigManager and runs its setup, then binds
 * each command label to an executor built with this plugin, and finally registers PlayerDatabase
 * and TeleportOnChange as event listeners. Every executor and listener receives this instance,
 * through which it can reach the public configManager and getPluginVersion.
 */
package plugin.serveraddons;

import org.bukkit.plugin.java.JavaPlugin;

import plugin.serveraddons.ban.KickCommand;
import plugin.serveraddons.ban.PermbanCommand;
import plugin.serveraddons.ban.TempbanCommand;
import plugin.serveraddons.ban.UnbanCommand;
import plugin.serveraddons.config.ConfigManager;
import plugin.serveraddons.msg.MsgCommand;
import plugin.serveraddons.noobstuff.FeedCommand;
import plugin.serveraddons.noobstuff.FlyCommand;
import plugin.serveraddons.noobstuff.HealCommand;
import plugin.serveraddons.playerdatabase.PlayerDatabase;
import plugin.serveraddons.playerdatabase.PlayerinfoCommand;
import plugin.serveraddons.spawn.SetspawnCommand;
import plugin.serveraddons.spawn.SpawnCommand;
import plugin.serveraddons.spawn.TeleportOnChange;
import plugin.serveraddons.staffchat.ScCommand;

/**
 * The class plugin.yml names. Sets up config.yml and player_database.yml, then hands each command
 * to its executor and registers both listeners.
 */
public class Main extends JavaPlugin {
	
	/**
	 * Set once in onEnable, before any executor or listener exists, and null until then.
	 */
	public ConfigManager configManager;
	
	@Override
	public void onEnable() {
		configManager = new ConfigManager();
		configManager.setup();
		
		// Each label must be declared in plugin.yml; otherwise getCommand gives null and enabling
		// stops with a NullPointerException.
		getCommand("serveraddons").setExecutor(new ServeraddonsCommand(this));
		getCommand("kick").setExecutor(new KickCommand(this));
		getCommand("tempban").setExecutor(new TempbanCommand(this));
		getCommand("permban").setExecutor(new PermbanCommand(this));
		getCommand("unban").setExecutor(new UnbanCommand(this));
		getCommand("msg").setExecutor(new MsgCommand(this));
		getCommand("heal").setExecutor(new HealCommand(this));
		getCommand("feed").setExecutor(new FeedCommand(this));
		getCommand("fly").setExecutor(new FlyCommand(this));
		getCommand("playerinfo").setExecutor(new PlayerinfoCommand(this));
		getCommand("setspawn").setExecutor(new SetspawnCommand(this));
		getCommand("spawn").setExecutor(new SpawnCommand(this));
		getCommand("sc").setExecutor(new ScCommand(this));
		
		getServer().getPluginManager().registerEvents(new PlayerDatabase(this), this);
		getServer().getPluginManager().registerEvents(new TeleportOnChange(this), this);
	}
	
	/**
	 * The version written in plugin.yml.
	 */
	public String getPluginVersion() {
		// Comes from the loaded plugin.yml description, not from config.yml.
		return getDescription().getVersion();
	}
}
