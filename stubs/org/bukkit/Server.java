/*
 * Stand-in for the Bukkit server API and for the Minecraft server that loads a plug-in, written
 * here because neither can be had. It loads the plug-in that plugin.yml names, enables it, and
 * then takes console lines that stand for what players and the console do:
 *   join NAME, quit NAME, op NAME, perm NAME NODE, @NAME LABEL ARGS..., LABEL ARGS...,
 *   tp NAME WORLD X Y Z [YAW PITCH], respawn NAME, hurt NAME HEALTH FOOD, info NAME, stop
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final PrintStream out;
    private final ConsoleCommandSender console;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    /** Online players and the permissions they are granted, by lower-case name. */
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, World> worlds = new HashMap<>();

    /**
     * Loads and enables the plug-in, with its data folder at plugins/NAME under folder; what
     * players and the console are sent is printed to out.
     */
    public Server(File folder, PrintStream out) throws Exception {
        this.out = out;
        console = new ConsoleCommandSender(out);
        Bukkit.setServer(this);
        PluginDescriptionFile description;
        try (InputStream stream = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(stream);
        }
        for (String name : description.getCommands().keySet()) {
            commands.put(name, new PluginCommand(name));
        }
        File plugins = new File(folder, "plugins");
        plugins.mkdirs();
        JavaPlugin.load(description, new File(plugins, description.getName())).onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            try {
                if (!server.command(line)) {
                    break;
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }

    /**
     * Runs one console line; false after "stop".
     */
    public boolean command(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "":
                break;
            case "stop":
                return false;
            case "join":
                join(words[1]);
                break;
            case "quit":
                quit(words[1]);
                break;
            case "op":
                ops.add(words[1].toLowerCase());
                break;
            case "perm":
                permissions.computeIfAbsent(words[1].toLowerCase(), name -> new HashSet<>()).add(words[2]);
                break;
            case "tp":
                teleport(online(words[1]), words);
                break;
            case "respawn":
                Player player = online(words[1]);
                // Respawn always starts at 0, 64, 0 in the player's current world, whereas a
                // Bukkit server offers the bed or world spawn before listeners run.
                PlayerRespawnEvent event = new PlayerRespawnEvent(player, new Location(player.getWorld(), 0, 64, 0));
                pluginManager.callEvent(event);
                player.teleport(event.getRespawnLocation());
                break;
            case "hurt":
                online(words[1]).setHealth(Double.parseDouble(words[2]));
                online(words[1]).setFoodLevel(Integer.parseInt(words[3]));
                break;
            case "info":
                info(online(words[1]));
                break;
            default:
                if (words[0].startsWith("@")) {
                    dispatch(online(words[0].substring(1)), words[1], Arrays.copyOfRange(words, 2, words.length));
                } else {
                    dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
                }
        }
        return true;
    }

    private Player online(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void teleport(Player player, String[] words) {
        Location to = new Location(worlds.computeIfAbsent(words[2], World::new), Double.parseDouble(words[3]),
                Double.parseDouble(words[4]), Double.parseDouble(words[5]));
        if (words.length > 7) {
            to.setYaw(Float.parseFloat(words[6]));
            to.setPitch(Float.parseFloat(words[7]));
        }
        World from = player.getWorld();
        player.teleport(to);
        if (from != to.getWorld()) {
            pluginManager.callEvent(new PlayerChangedWorldEvent(player));
        }
    }

    private void info(Player player) {
        Location at = player.getLocation();
        out.println(player.getName() + ": " + at.getWorld().getName() + " " + at.getX() + " " + at.getY() + " "
                + at.getZ() + " " + at.getYaw() + " " + at.getPitch() + ", health " + player.getHealth()
                + ", food " + player.getFoodLevel() + ", flight " + player.getAllowFlight());
    }

    private void join(String name) {
        // Fires the pre-login event on the calling thread and skips the later login event; on
        // Bukkit the pre-login event runs off the main thread.
        AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(name, new OfflinePlayer(name).getUniqueId());
        pluginManager.callEvent(login);
        if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            out.println(name + " was refused: " + login.getKickMessage());
            return;
        }
        Player player = new Player(name, new Location(worlds.computeIfAbsent("world", World::new), 0, 64, 0), out);
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void dispatch(CommandSender sender, String label, String[] args) {
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            out.println("Unknown command: " + label);
        } else {
            // The executor's boolean result is ignored and no permission from plugin.yml is
            // checked first; Bukkit checks that permission and shows the usage text when the
            // result is false.
            command.getExecutor().onCommand(sender, command, label, args);
        }
    }

    public void quit(String name) {
        // Removes the player without firing a quit event, unlike Bukkit, which fires
        // PlayerQuitEvent.
        players.remove(name.toLowerCase());
    }

    public boolean isPermitted(String name, String permission) {
        return ops.contains(name.toLowerCase()) || permissions.getOrDefault(name.toLowerCase(), Set.of()).contains(permission);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * The online player with that name, else the one whose name starts with it, the shortest such
     * name; null if none. Case does not matter.
     */
    public Player getPlayer(String name) {
        Player found = null;
        for (Player player : players.values()) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || player.getName().length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }

    /**
     * The online player with that name, else a player known only by name.
     */
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = players.get(name.toLowerCase());
        return player != null ? player : new OfflinePlayer(name);
    }
}
