// Server stand-in: loads the plug-in, then reads the README's lines.
package org.bukkit.craftbukkit.v1_8_R3;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements PluginManager, BukkitScheduler {

    public static CraftServer server;
    public final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, PluginCommand> commands = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Integer, Runnable> tasks = new TreeMap<>();
    private Map<String, Object> yml;
    private JavaPlugin plugin;
    private long tick;
    private int lastTaskId;

    public static void main(String[] args) throws Exception {
        server = new CraftServer();
        server.yml = new Yaml().load(CraftServer.class.getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, List<String>>>) server.yml.get("commands")).forEach((name, properties) -> {
            PluginCommand command = new PluginCommand();
            server.commands.put(name, command);
            properties.get("aliases").forEach(alias -> server.commands.put(alias, command));
        });
        server.plugin = (JavaPlugin) Class.forName((String) server.yml.get("main")).newInstance();
        server.plugin.onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            server.handle(line.split(" ", line.startsWith("tab ") ? -1 : 0));
        }
    }

    private void handle(String[] w) throws Exception {
        if (w[0].equals("join")) {
            players.put(w[1], new CraftPlayer(w));
        } else if (w[0].equals("quit")) {
            PlayerQuitEvent event = new PlayerQuitEvent(players.get(w[1]));
            for (Listener listener : listeners) {
                for (Method m : listener.getClass().getMethods()) {
                    // Every public @EventHandler method whose first parameter accepts the event is
                    // called, in registration order; Bukkit orders handlers by their priority.
                    if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(listener, event);
                }
            }
            players.remove(w[1]);
        } else if (w[0].equals("tick")) {
            // Time advances only through tick lines, one task pass per tick; no clock runs between
            // input lines as on a live server.
            for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                tick++;
                new ArrayList<>(tasks.values()).forEach(Runnable::run);
            }
        } else {
            int i = w[0].equals("tab") ? 1 : 0;
            CommandSender sender = w[i].equals("console") ? m -> System.out.println("[console] " + m) : players.get(w[i]);
            String label = w[i + 1].substring(1);
            PluginCommand command = commands.get(label);
            String[] args = Arrays.copyOfRange(w, i + 2, w.length);
            if (command == null) sender.sendMessage("Unknown command.");
            else if (i == 1) System.out.println("[" + w[1] + " tab] " + command.getTabCompleter().onTabComplete(sender, command, label, args));
            else if (!command.getExecutor().onCommand(sender, command, label, args)) sender.sendMessage("/" + label); // the default usage
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    @Override
    public Plugin getPlugin(String name) {
        return name.equals(yml.get("name")) ? plugin : null;
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        long first = tick + delay;
        tasks.put(++lastTaskId, () -> {
            if (tick >= first && (tick - first) % period == 0) task.run();
        });
        return lastTaskId;
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }
}
