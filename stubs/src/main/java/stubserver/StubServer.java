// Stand-in for a Bukkit server running one plugin; console lines are in the README.
package stubserver;

import java.io.*;
import java.lang.reflect.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class StubServer implements PluginManager, World {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<Method, Listener> handlers = new HashMap<>();
    private final PrintStream out;
    private boolean keepInventory;

    public StubServer(PrintStream out) {
        this.out = out;
        Bukkit.setPluginManager(this);
    }

    public void load(File jar, File pluginsFolder) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, settings) -> commands.put(name, new PluginCommand(name, settings.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")), commands);
        plugin.onEnable();
    }

    public void run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "gamerule" -> keepInventory = Boolean.parseBoolean(words[2]);
            case "die" -> die(sender(words[1], UUID.fromString(words[2]), false));
            case "player" -> command(sender(words[1], null, false), Arrays.copyOfRange(words, 2, words.length));
            default -> command(sender("CONSOLE", null, true), words);
        }
    }

    private void command(Player sender, String[] words) {
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            out.println("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void die(Player player) throws Exception {
        // Unlike Bukkit, the event's keepInventory starts false even when the keepInventory
        // gamerule is on.
        PlayerDeathEvent event = new PlayerDeathEvent(player, new ArrayList<>(List.of(new ItemStack("DIAMOND_SWORD", 1), new ItemStack("BREAD", 16))), 7);
        List<Method> methods = new ArrayList<>(handlers.keySet());
        // Handlers of equal priority run in HashMap order rather than Bukkit's registration order.
        methods.sort(Comparator.comparing(method -> method.getAnnotation(EventHandler.class).priority()));
        for (Method method : methods) {
            if (method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(handlers.get(method), event);
            }
        }
        out.println(player.getName() + " died: keepInventory=" + event.getKeepInventory() + " keepLevel=" + event.getKeepLevel() + " drops=" + event.getDrops() + " exp=" + event.getDroppedExp());
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found, while Bukkit also registers a listener's non-public
        // declared handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.put(method, listener);
            }
        }
    }

    @Override
    public <T> T getGameRuleValue(GameRule<T> rule) {
        // The rule argument is ignored and every rule reads the one keepInventory flag, where
        // Bukkit returns that rule's own value.
        return (T) Boolean.valueOf(keepInventory);
    }

    private Player sender(String name, UUID uuid, boolean console) {
        return (Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Player.class}, (proxy, method, args) -> switch (method.getName()) {
            case "getName" -> name;
            case "getUniqueId" -> uuid;
            case "getWorld" -> this;
            // Every permission is granted to the console and refused to any player, with no
            // per-node check as in Bukkit.
            case "hasPermission" -> console;
            case "sendMessage" -> {
                out.println("[" + name + "] " + args[0]);
                yield null;
            }
            default -> null;
        });
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(new PrintStream(System.out, true, "UTF-8"));
        server.load(new File(args[0]), new File("plugins"));
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            server.run(console.nextLine());
        }
    }
}
