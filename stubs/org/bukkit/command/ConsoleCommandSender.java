/*
 * Stand-in for the Bukkit server API, written here because the real one can't be had. It holds
 * only what ServerAddons and the stand-in server call.
 */
package org.bukkit.command;

import java.io.PrintStream;

/**
 * The server console: it prints what it is sent and has every permission.
 */
public class ConsoleCommandSender implements CommandSender {

    private final PrintStream out;

    public ConsoleCommandSender(PrintStream out) {
        this.out = out;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[Console] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
