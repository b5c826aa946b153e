/*
 * Stand-in for the Bukkit server API, written here because the real one can't be had. It holds
 * only what ServerAddons and the stand-in server call.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * A configuration read from and written to a YAML file. The header is kept as the "# " lines at
 * the top of the file.
 */
public class YamlConfiguration extends FileConfiguration {

    /**
     * A missing or unreadable file gives an empty configuration.
     */
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            String text = Files.readString(file.toPath());
            StringBuilder header = new StringBuilder();
            for (String line : text.split("\n")) {
                if (!line.startsWith("#")) {
                    break;
                }
                header.append(line.replaceFirst("^# ?", "")).append("\n");
            }
            if (header.length() > 0) {
                config.options().header(header.toString());
            }
            Object data = new Yaml().load(text);
            if (data instanceof Map) {
                config.root = (Map<String, Object>) data;
            }
        } catch (IOException | YAMLException e) {
            // Bukkit logs this; the configuration stays empty.
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        if (options().header() != null) {
            for (String line : options().header().split("\n")) {
                text.append(("# " + line).trim()).append("\n");
            }
            text.append("\n");
        }
        if (!root.isEmpty()) {
            DumperOptions dumperOptions = new DumperOptions();
            dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            dumperOptions.setSplitLines(false);
            text.append(new Yaml(dumperOptions).dump(root));
        }
        Files.writeString(file.toPath(), text);
    }
}
