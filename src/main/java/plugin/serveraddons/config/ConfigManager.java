/*
 * Keeps two YAML files in the plugin's data folder, player_database.yml and config.yml, each held
 * as a File plus an in-memory FileConfiguration in public fields. setup() must run before the
 * getters are used: it creates the folder and files when missing and loads both. If config.yml was
 * just created, it fills it with default permission nodes and message templates and saves it.
 * Command code changes these objects in memory and calls the save methods to persist them, while
 * the reload methods replace the objects with fresh copies read from disk.
 */
package plugin.serveraddons.config;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import plugin.serveraddons.Main;

public class ConfigManager {
	/**
	 * Looked up through JavaPlugin.getPlugin when the manager is constructed, which requires Main
	 * to be already loaded as a plugin by the server.
	 */
	private Main plugin = Main.getPlugin(Main.class);
	
	/**
	 * Set to 1 only when setup() has just created config.yml, and this is what triggers writing
	 * the default values. It is reset once they are saved, so a later setup() (a reload) keeps
	 * the existing config.
	 */
	int configCreated;
	
	//PLAYER DATABASE
	
	public FileConfiguration playerDatabaseCF;
	/**
	 * Read directly by command code as well as through getPlayerDatabase; records in it are looked
	 * up by player UUID string at the top level.
	 */
	public File playerDatabaseFile;
	
	//CONFIG
	
	public FileConfiguration configCF;
	/**
	 * The keys written below use dots as section separators, so "Commands.Unban.Permission" is
	 * stored nested under Commands and then Unban.
	 */
	public File configFile;
	
    /**
     * Safe to run more than once: existing files are only loaded, never overwritten, and an
     * existing config.yml gets no keys added even if some defaults are absent from it.
     */
    public void setup() {
    	
        //Create the data folder if it does not exist
        if (!plugin.getDataFolder().exists()) {
            // The folder has to exist first, because createNewFile below does not create parent
            // directories.
            plugin.getDataFolder().mkdir();
        }
        
        //Create a new player_database.yml file
        playerDatabaseFile = new File(plugin.getDataFolder(), "player_database.yml");

        //If the file does not yet exist, create it
        if (!playerDatabaseFile.exists()) {
            try {
                // An IOException here is swallowed; loadConfiguration below returns an empty
                // configuration for a missing or empty file, so the database then starts empty.
                playerDatabaseFile.createNewFile();
            }
            catch (IOException e) {
            
            }
        }
        
        //Set the FileConfiguration for the Player Database
        playerDatabaseCF = YamlConfiguration.loadConfiguration(playerDatabaseFile);
        
        //Create a new config.yml file
        configFile = new File(plugin.getDataFolder(), "config.yml");
        
        //If the file does not yet exist, create it
        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
                // Only a missing config.yml sets the flag, so the defaults are written on first
                // start and never over a file that already exists.
                configCreated = 1;
            }
            catch (IOException e) {
                // A failed creation is reported, and the defaults are still set in memory so the
                // commands have their permissions and messages; saving them is tried again.
                e.printStackTrace();
                configCreated = 1;
            }
        }
        
        //Set the FileConfiguration for the Config
        configCF = YamlConfiguration.loadConfiguration(configFile);
        
        //Write the default values into a freshly created config
        if (configCreated == 1) {
        	// The header is written as comment lines at the top of the saved YAML.
        	configCF.options().header("This project was created by SampleMaker\n\n"
        							+ "Enjoy the plugin and have fun!\n");
        	// Message templates below use '&' colour codes and %...% placeholders that callers
        	// replace before turning '&' into '§'; permission values are plain node strings passed
        	// to hasPermission.
        	configCF.set("Spawn.PermissionToGoToSpawn", "serveraddons.spawn");
        	configCF.set("Spawn.PermissionToSetSpawn", "serveraddons.setspawn");
        	configCF.set("Spawn.Message.NoPermissionToGoToSpawn", "&cYou do not have the permission &4%permission%");
        	configCF.set("Spawn.Message.NoPermissionToSetSpawn", "&cYou do not have the permission &4%permission%");
        	configCF.set("Spawn.Message.NoPlayerToSetSpawn", "&cYou have to be a player to set the spawn!");
        	configCF.set("Spawn.Message.NoPlayerToGoToSpawn", "&cYou have to be a player to teleport to spawn!");
        	configCF.set("Spawn.Message.NoSpawn", "&cNo spawn was found in this world!");
        	configCF.set("Spawn.Message.SetSpawn", "&7&lYou set the spawn to &6&l%location% &7&lin the &6&l%world% &7&lworld!");
        	configCF.set("Spawn.Message.AlreadyTeleportingMessage", "&cYou are already teleporting to the spawn!");
        	configCF.set("Spawn.Message.GoToSpawn", "&7&lYou teleported to the spawn, &6&l%location%&7&l!");
        	
        	// Each command section follows the layout UnbanCommand relies on: Permission is the
        	// node needed to run it, PermissionToGetMessage where present is the node needed to
        	// see its broadcast, and Message holds its texts.
        	configCF.set("Commands.Reload.Permission", "serveraddons.reload");
        	configCF.set("Commands.Reload.Message.NoPermission", "&cYou do not have the permission &4%permission%");
        	configCF.set("Commands.Reload.Message.ReloadMessage", "&7&lReloaded all the &6&lServerAddons &7&lconfig files!");
        	
        	configCF.set("Commands.Help.Permission", "serveraddons.help");
        	configCF.set("Commands.Help.Message.NoPermission", "&cYou do not have the permission &4%permission%");
        	
        	configCF.set("Commands.Msg.Permission", "serveraddons.msg");
        	configCF.set("Commands.Msg.MessageToPlayer", "&6&l%player1% &8&l» &6&l%player2% &7&l» &e%message%");
        	configCF.set("Commands.Msg.Message.NoPermission", "&cYou do not have the permission &4%permission%");
        	configCF.set("Commands.Msg.Message.SpecifyPlayer", "&cPlease specify a player!");
        	configCF.set("Commands.Msg.Message.PlayerNotOnline", "&4%player% &cis not online!");
        	configCF.set("Commands.Msg.Message.ThatIsNoPlayer", "&4%target% &cis not a player!");
        	configCF.set("Commands.Msg.Message.PlayerIsSender", "&cYou cannot message yourself!");
        	configCF.set("Commands.Msg.Message.SpecifyMessage", "&cPlease specify a message!");
        	
        	configCF.set("Commands.Kick.Permission", "serveraddons.kick");
        	// Changing a default here only affects new installs; an existing config.yml keeps its
        	// stored value.
        	configCF.set("Commands.Kick.PermissionToGetMessage", "serveraddons.kick.recieve");
        	configCF.set("Commands.Kick.Message.NoPermission", "&cYou do not have the permission &4%permission%");
        	configCF.set("Commands.Kick.Message.SpecifyPlayer", "&cPlease specify a player!");
        	configCF.set("Commands.Kick.Message.SpecifyReason", "&cPlease specify a reason!");
        	configCF.set("Commands.Kick.Message.PlayerNotOnline", "&4%player% &cis not online!");
        	configCF.set("Commands.Kick.Message.BroadcastMessage", "&6&l%player% &7was kicked by &6&l%kicker% &7for &6&l%reason%&7!");
        	// Each %nl% becomes a line break, so a %nl%%nl% pair leaves one blank line between the
        	// kick details.
        	configCF.set("Commands.Kick.Message.KickMessage", "&4&l%player%, you have been kicked!%nl%%nl%Kicker: %kicker%%nl%%nl%Reason: %reason%");
        	
        	configCF.set("Commands.Ban.Permission", "serveraddons.ban");
        	configCF.set("Commands.Ban.PermissionToGetMessage", "serveraddons.ban.recieve");
        	configCF.set("Commands.Ban.Message.NoPermission", "&cYou do not have the permission &4%permission%");
        	configCF.set("Commands.Ban.Message.SpecifyPlayer", "&cPlease specify a player!");
        	configCF.set("Commands.Ban.Message.PlayerNotFound", "&4%player% &cwas not found in the database!");
        	// %ban_type% is directly followed by "ned", so a value of "Permban" reads "is already
        	// §4§lPermbanned§c!".
        	configCF.set("Commands.Ban.Message.PlayerAlreadyBanned", "&4%player% &cis already &4&l%ban_type%ned&c!");
        	configCF.set("Commands.Ban.Message.SpecifyTime", "&cPlease specify an amount of time!");
        	configCF.set("Commands.Ban.Message.TimeError", "&4%time% &cis not an amount of time!");
        	configCF.set("Commands.Ban.Message.SpecifyReason", "&cPlease specify a reason!");
        	configCF.set("Commands.Ban.Message.TempbanBroadcastMessage", "&6&l%player% &7was &cTempbanned &7by &6&l%banner% &7for &6&l%reason%&7! Time: %time%");
        	configCF.set("Commands.Ban.Message.TempbanBanMessage", "&4%player%, you have been tempbanned!%nl%%nl%Banner: %banner%%nl%%nl%Reason: %reason%%nl%%nl%Time: %time%");
        	configCF.set("Commands.Ban.Message.TempbanMessageOnJoin", "&4%player%, you are tempbanned!%nl%%nl%Banner: %banner%%nl%%nl%Reason: %reason%%nl%%nl%Time: %time%");
        	configCF.set("Commands.Ban.Message.PermbanBroadcastMessage", "&6&l%player% &7was &cPermbanned &7by &6&l%banner% &7for &6&l%reason%&7!");
        	configCF.set("Commands.Ban.Message.PermbanBanMessage", "&4&l%player%, you have been permbanned!%nl%%nl%Banner: %banner%%nl%%nl%Reason: %reason%");
        	configCF.set("Commands.Ban.Message.PermbanMessageOnJoin", "&4&l%player%, you are permbanned!%nl%%nl%Banner: %banner%%nl%%nl%Reason: %reason%");
        	
        	// These are the keys UnbanCommand reads; in NoPermission, %permission% is replaced
        	// with the Permission value itself, giving "§cYou do not have the permission
        	// §4serveraddons.unban".
        	configCF.set("Commands.Unban.Permission", "serveraddons.unban");
        	configCF.set("Commands.Unban.PermissionToGetMessage", "serveraddons.unban.recieve");
        	configCF.set("Commands.Unban.Message.NoPermission", "&cYou do not have the permission &4%permission%");
        	configCF.set("Commands.Unban.Message.SpecifyPlayer", "&cPlease specify a player!");
        	configCF.set("Commands.Unban.Message.PlayerNotFound", "&4%player% &cwas not found in the database!");
        	configCF.set("Commands.Unban.Message.PlayerNotBanned", "&4%player% &cis not banned!");
        	// %unbanner% receives the sender's name, or "Server" for a non-player sender.
        	configCF.set("Commands.Unban.Message.UnbanBroadcastMessage", "&6&l%player% &7was unbanned by &6&l%unbanner%&7!");
        	
        	configCF.set("Commands.Playerinfo.Permission", "serveraddons.playerinfo");
        	configCF.set("Commands.Playerinfo.Message.NoPermission", "&cYou do not have the permission &4%permission%");
        	configCF.set("Commands.Playerinfo.Message.SpecifyPlayer", "&cPlease specify a player!");
        	configCF.set("Commands.Playerinfo.Message.PlayerNotFound", "&4%player% &cwas not found in the database!");
        	// One template holds the whole info block; %nl% splits it into lines, and " %nl%"
        	// gives a line holding a single space.
        	configCF.set("Commands.Playerinfo.Message.PlayerInfo", "&8&l&m=================================%nl%&6&l%player%'s playerinfo&r%nl% %nl%&a&lDate joined: %date%%nl%Logins: %logins%%nl%Tempbans: %tempbans%%nl%Permbans: %permbans%&r%nl%&8&l&m=================================");
        	
        	configCF.set("Commands.Sc.Permission", "serveraddons.sc");
        	configCF.set("Commands.Sc.PermissionToGetMessage", "serveraddons.sc.recieve");
        	configCF.set("Commands.Sc.Message.NoPermission", "&cYou do not have the permission &4%permission%");
        	configCF.set("Commands.Sc.Message.SpecifyMessage", "&cPlease specify a message!");
        	// This template already contains '§' codes, which pass through the '&' replacement
        	// unchanged.
        	configCF.set("Commands.Sc.Message.StaffMessage", "&7(%world%) §c§l%player% §8» §r%message%");
        	
        	configCF.set("Commands.Heal.Permission", "serveraddons.heal");
        	configCF.set("Commands.Heal.PermissionToHealOther", "serveraddons.heal.other");
        	configCF.set("Commands.Heal.Message.NoPermission", "&cYou do not have the permission &4%permission%");
        	configCF.set("Commands.Heal.Message.NoPlayer", "&cYou have to be a player to do that!");
        	configCF.set("Commands.Heal.Message.HealYourself", "&7&lYou maxed your health!");
        	configCF.set("Commands.Heal.Message.PlayerNotOnline", "&4%player% &cis not online!");
        	configCF.set("Commands.Heal.Message.HealOther", "&7&lYou maxed &6&l%player%'s &7&lhealth!");
        	configCF.set("Commands.Heal.Message.HealYou", "&6&l%player% &7&lmaxed your health!");
        	configCF.set("Commands.Heal.Message.NoPermissionToHealOther", "&cYou do not have the permission &4%permission%");
        	
        	configCF.set("Commands.Feed.Permission", "serveraddons.feed");
        	configCF.set("Commands.Feed.PermissionToFeedOther", "serveraddons.feed.other");
        	configCF.set("Commands.Feed.Message.NoPermission", "&cYou do not have the permission &4%permission%");
        	configCF.set("Commands.Feed.Message.NoPlayer", "&cYou have to be a player to do that!");
        	configCF.set("Commands.Feed.Message.FeedYourself", "&7&lYou maxed your apetite!");
        	configCF.set("Commands.Feed.Message.PlayerNotOnline", "&4%player% &cis not online!");
        	configCF.set("Commands.Feed.Message.FeedOther", "&7&lYou maxed &6&l%player%'s &7&lapetite!");
        	configCF.set("Commands.Feed.Message.FeedYou", "&6&l%player% &7&lmaxed your apetite!");
        	configCF.set("Commands.Feed.Message.NoPermissionToFeedOther", "&cYou do not have the permission &4%permission%");
        	
        	configCF.set("Commands.Fly.Permission", "serveraddons.fly");
        	configCF.set("Commands.Fly.PermissionToFlyOther", "serveraddons.fly.other");
        	configCF.set("Commands.Fly.Message.NoPermission", "&cYou do not have the permission &4%permission%");
        	configCF.set("Commands.Fly.Message.NoPlayer", "&cYou have to be a player to do that!");
        	configCF.set("Commands.Fly.Message.FlyYourselfOn", "&7&lYou are now in flight mode!");
        	configCF.set("Commands.Fly.Message.FlyYourselfOff", "&7&lYou are no longer in flight mode!");
        	configCF.set("Commands.Fly.Message.PlayerNotOnline", "&4%player% &cis not online!");
        	configCF.set("Commands.Fly.Message.FlyOtherOn", "&7&lYou set &6&l%player%'s &7&lflight mode on!");
        	configCF.set("Commands.Fly.Message.FlyOtherOff", "&7&lYou set &6&l%player%'s &7&lflight mode off!");
        	configCF.set("Commands.Fly.Message.FlyYouOn", "&6&l%player% &7&lset your flight mode on!");
        	configCF.set("Commands.Fly.Message.FlyYouOff", "&6&l%player% &7&lset your flight mode off!");
        	configCF.set("Commands.Fly.Message.NoPermissionToFlyOther", "&cYou do not have the permission &4%permission%");
        	
        	// Writes the defaults to disk so that a later reloadConfig, which reads config.yml
        	// again, still finds them.
        	saveConfig();
        	configCreated = 0;
        }
        
    }

    /**
     * Returns the current object; reloadPlayerDatabase assigns a new one, so callers should fetch
     * it again afterwards rather than keep an old reference.
     */
    public FileConfiguration getPlayerDatabase() {
        return playerDatabaseCF;
    }

    /**
     * A failed save is reported; the changes are then in memory only and are lost on the next
     * reload or restart.
     */
    public void savePlayerDatabase() {
        try {
        	// Writes the whole in-memory configuration to the file, replacing its previous
        	// content.
        	playerDatabaseCF.save(playerDatabaseFile);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void reloadPlayerDatabase() {
    	// Unsaved in-memory changes are discarded, and a missing file yields an empty
    	// configuration.
    	playerDatabaseCF = YamlConfiguration.loadConfiguration(playerDatabaseFile);
    }

    public FileConfiguration getConfig() {
        // As with the database, reloadConfig replaces this object, so callers should fetch it
        // again after a reload.
        return configCF;
    }

    /**
     * Like savePlayerDatabase, a failed write is reported.
     */
    public void saveConfig() {
        try {
        	// Rewrites config.yml from memory, so edits made to the file since it was last loaded
        	// are overwritten.
        	configCF.save(configFile);
        }
        catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void reloadConfig() {
    	// Picks up manual edits to config.yml; unlike setup(), it neither creates the file nor
    	// writes defaults.
    	configCF = YamlConfiguration.loadConfiguration(configFile);
    }
}
