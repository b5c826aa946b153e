/*
 * Stand-in for the Bukkit server API, written here because the real one can't be had. It holds
 * only what ServerAddons and the stand-in server call.
 */
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A player known by name, online or not. The server runs in offline mode, so the UUID comes from
 * the name alone.
 */
public class OfflinePlayer {

    private final String name;
    private final UUID uuid;

    public OfflinePlayer(String name) {
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().stream().anyMatch(p -> p.getUniqueId().equals(uuid));
    }
}
