/*
 * Stand-in for the Bukkit server API, written here because the real one can't be had. It holds
 * only what ServerAddons and the stand-in server call.
 */
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * An online player. What it is sent is printed as "[NAME] text".
 */
public class Player extends OfflinePlayer implements CommandSender {

    private final PrintStream out;
    private Location location;
    private double health = 20;
    private int foodLevel = 20;
    private boolean allowFlight;

    public Player(String name, Location location, PrintStream out) {
        super(name);
        this.location = location;
        this.out = out;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + getName() + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return Bukkit.getServer().isPermitted(getName(), permission);
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public void kickPlayer(String message) {
        out.println(getName() + " was kicked: " + message);
        Bukkit.getServer().quit(getName());
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public double getMaxHealth() {
        return 20;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }
}
