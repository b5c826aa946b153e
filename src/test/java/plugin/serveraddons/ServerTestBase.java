package plugin.serveraddons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder, which loads the plug-in from plugin.yml and
 * enables it, and feeds it console lines as a user types them.
 */
abstract class ServerTestBase {

    @TempDir
    File folder;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void startServer() throws Exception {
        server = new Server(folder, new PrintStream(printed, true, StandardCharsets.UTF_8));
    }

    /** Runs the lines and gives what they printed. */
    String run(String... lines) {
        printed.reset();
        for (String line : lines) {
            server.command(line);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    Path file(String name) {
        return folder.toPath().resolve("plugins/ServerAddons/" + name);
    }

    FileConfiguration yaml(String name) {
        return YamlConfiguration.loadConfiguration(file(name).toFile());
    }

    /** Edits a file as a server owner would, then runs /serveraddons reload. */
    void editAndReload(String name, String from, String to) throws IOException {
        Files.writeString(file(name), Files.readString(file(name)).replace(from, to));
        run("serveraddons reload");
    }

    String uuid(String name) {
        return Bukkit.getOfflinePlayer(name).getUniqueId().toString();
    }
}
