/*
 * Stand-in for the Bukkit server API, written here because the real one can't be had. It holds
 * only what ServerAddons and the stand-in server call.
 */
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * The base of a plug-in's main class.
 */
public abstract class JavaPlugin {

    private static JavaPlugin loaded;
    private PluginDescriptionFile description;
    private File dataFolder;

    /**
     * How the server loads a plug-in: makes the main class that plugin.yml names and gives it its
     * description and data folder.
     */
    public static JavaPlugin load(PluginDescriptionFile description, File dataFolder) throws ReflectiveOperationException {
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.description = description;
        plugin.dataFolder = dataFolder;
        loaded = plugin;
        return plugin;
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(loaded);
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginCommand getCommand(String name) {
        return getServer().getPluginCommand(name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public void onEnable() {
    }
}
