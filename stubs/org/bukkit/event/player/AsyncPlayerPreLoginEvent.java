/*
 * Stand-in for the Bukkit server API, written here because the real one can't be had. It holds
 * only what ServerAddons and the stand-in server call.
 */
package org.bukkit.event.player;

import java.util.UUID;

/**
 * Fired before a player is let in; a listener may refuse the login with a message.
 */
public class AsyncPlayerPreLoginEvent {

    public enum Result {
        ALLOWED, KICK_BANNED
    }

    private final String name;
    private final UUID uniqueId;
    private Result result = Result.ALLOWED;
    private String kickMessage = "";

    public AsyncPlayerPreLoginEvent(String name, UUID uniqueId) {
        this.name = name;
        this.uniqueId = uniqueId;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public void disallow(Result result, String message) {
        this.result = result;
        kickMessage = message;
    }

    public Result getLoginResult() {
        return result;
    }

    public String getKickMessage() {
        return kickMessage;
    }
}
