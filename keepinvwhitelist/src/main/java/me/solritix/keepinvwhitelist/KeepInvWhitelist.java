/*
 * Keeps a whitelist of player UUIDs, stored as strings under the KeepInvPlayers key of a YAML
 * file, and registers a death listener and the keepinv command when the plugin is enabled. The
 * static helpers reach that file through the instance saved in onEnable. Each helper reads the
 * list, changes it, sets it back and saves at once. UUIDFetcher converts names to UUIDs when
 * adding or removing, and UUIDs to names when listing.
 */
package me.solritix.keepinvwhitelist;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.solritix.keepinvwhitelist.commands.KeepInvCommand;
import me.solritix.keepinvwhitelist.listeners.DeathListener;
import me.solritix.keepinvwhitelist.utils.UUIDFetcher;
import me.solritix.keepinvwhitelist.utils.YAMLFile;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class KeepInvWhitelist extends JavaPlugin {

    /**
     * Set in onEnable, and getInstance returns null before that, so the static helpers must not
     * run earlier.
     */
    static KeepInvWhitelist instance;
    public YAMLFile keepInvConfig;

    public void onEnable() {
        // The instance and config are set before the command executor is attached, because the
        // command reads keepInvConfig through getInstance.
        instance = this;
        registerConfig();
        registerListeners();
        registerCommands();
    }

    /**
     * Each edit reads the current list from keepInvConfig, so changes made through these helpers
     * or the command are seen by the next one. Nothing here checks whether the entry is already
     * present.
     */
    public static void addKeepInvPlayer(String username) {
        List<String> keepInvPlayers = KeepInvWhitelist.getInstance().keepInvConfig.getStringList("KeepInvPlayers");
        keepInvPlayers.add(UUIDFetcher.getUUID(username).toString());
        KeepInvWhitelist.getInstance().keepInvConfig.set("KeepInvPlayers", keepInvPlayers);
        KeepInvWhitelist.getInstance().keepInvConfig.saveFile();
    }
    public static void addKeepInvPlayer(UUID uuid) {
        List<String> keepInvPlayers = KeepInvWhitelist.getInstance().keepInvConfig.getStringList("KeepInvPlayers");
        keepInvPlayers.add(uuid.toString());
        KeepInvWhitelist.getInstance().keepInvConfig.set("KeepInvPlayers", keepInvPlayers);
        KeepInvWhitelist.getInstance().keepInvConfig.saveFile();
    }
    public static void removeKeepInvPlayer(String username) {
        List<String> keepInvPlayers = KeepInvWhitelist.getInstance().keepInvConfig.getStringList("KeepInvPlayers");
        keepInvPlayers.remove(UUIDFetcher.getUUID(username).toString());
        KeepInvWhitelist.getInstance().keepInvConfig.set("KeepInvPlayers", keepInvPlayers);
        KeepInvWhitelist.getInstance().keepInvConfig.saveFile();
    }
    public static void removeKeepInvPlayer(UUID uuid) {
        List<String> keepInvPlayers = KeepInvWhitelist.getInstance().keepInvConfig.getStringList("KeepInvPlayers");
        // List.remove(Object) drops only the first matching string, so a UUID stored twice stays
        // listed once.
        keepInvPlayers.remove(uuid.toString());
        KeepInvWhitelist.getInstance().keepInvConfig.set("KeepInvPlayers", keepInvPlayers);
        KeepInvWhitelist.getInstance().keepInvConfig.saveFile();
    }
    public static List<String> getKeepInvPlayersByName() {
        List<String> players = new ArrayList<>();
        for (String uuid : KeepInvWhitelist.getInstance().keepInvConfig.getStringList("KeepInvPlayers")) {
            // One name lookup per stored entry, in stored order. An entry that is not a UUID
            // string makes UUID.fromString throw.
            players.add(UUIDFetcher.getName(UUID.fromString(uuid)));
        }
        return players;
    }
    public static List<UUID> getKeepInvPlayersByUUID() {
        List<UUID> players = new ArrayList<>();
        for (String uuid : KeepInvWhitelist.getInstance().keepInvConfig.getStringList("KeepInvPlayers")) {
            players.add(UUID.fromString(uuid));
        }
        return players;
    }

    private void registerConfig() {
        keepInvConfig = new YAMLFile("KeepInvWhitelist.yml", this);
        // The file is loaded before the default is added and saved afterwards, so an empty
        // KeepInvPlayers list is the default for a file without that key.
        keepInvConfig.loadFile();
        keepInvConfig.addDefault("KeepInvPlayers", new ArrayList<String>());
        keepInvConfig.saveFile();
    }

    private void registerListeners() {
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new DeathListener(), this);
    }

    private void registerCommands() {
        getCommand("keepinv").setExecutor(new KeepInvCommand());
    }

    public static KeepInvWhitelist getInstance() {
        return instance;
    }
}
