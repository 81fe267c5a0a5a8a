/*
 * A YAML configuration bound to one file in the plugin's data folder: loadFile reads it only if it
 * exists, and saveFile creates the folder before writing. Both print errors instead of throwing.
 */
package me.solritix.keepinvwhitelist.utils;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class YAMLFile extends YamlConfiguration {

    private final File file;

    public YAMLFile(String fileName, JavaPlugin plugin) {
        file = new File(plugin.getDataFolder(), fileName);
    }

    public void loadFile() {
        try {
            if (file.exists()) load(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveFile() {
        try {
            file.getParentFile().mkdirs();
            save(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
