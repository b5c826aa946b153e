/*
 * Stand-in for the Bukkit server API, written here because the real one can't be had. It holds
 * only what ServerAddons and the stand-in server call.
 */
package org.bukkit;

public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
