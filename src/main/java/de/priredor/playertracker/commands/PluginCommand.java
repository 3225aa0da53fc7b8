/*
 * Handles the pt command for players by parsing its arguments, dispatching track and location by
 * reflection and calling untrack directly. It keeps the static targets map from each tracker to
 * the player they track. track adds an entry and starts a single repeating task, which shows each
 * tracker an action-bar line with the target's world and block coordinates. The task cancels
 * itself once the map is empty, and QuitListener removes entries from the same map when players
 * leave.
 */
package de.priredor.playertracker.commands;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import de.priredor.playertracker.core.Core;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

@SuppressWarnings("SpellCheckingInspection")
public class PluginCommand implements CommandExecutor {

    /**
     * Only these subcommands take a player argument; each must match a public static method of
     * this class taking (Player, Player), because onCommand looks the method up by this name.
     */
    private final List<String> secArgs = Arrays.asList("track", "location");
    private final String commandList = "   §8/§6pt track §8<§bPlayer§8> - §aTrack a player." +
            "\n   §8/§6pt untrack §8- §aUntrack your current player." +
            "\n   §8/§6pt location §8<§bPlayer§8> - §aGet the location of another player";
    /**
     * Each tracker maps to exactly one target, so a new track call replaces the old one; Hashtable
     * rejects null keys and values.
     */
    public static Map<Player /*sender*/, Player /*player*/> targets = new Hashtable<>();
    /**
     * Holds the id of the repeating action-bar task. running is true only while that task is
     * scheduled.
     */
    private static int taskID;
    private static boolean running;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Non-player senders such as the console get no reply, and returning true keeps Bukkit
        // from printing the usage text.
        if (sender instanceof Player) {

            Player p = (Player) sender;
            if (args.length == 2) {
                if (secArgs.contains(args[0].toLowerCase())) {
                    if (Bukkit.getPlayerExact(args[1]) != null) {
                        try {
                            // Example: "/pt location Steve" lowercases to "location" and invokes
                            // location(p, Steve); the receiver is null because the invoked methods
                            // are static.
                            PluginCommand.class.getMethod(args[0].toLowerCase(), Player.class, Player.class).invoke(null, p, Bukkit.getPlayer(args[1]));
                        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                            p.sendMessage("§cError!");
                            e.printStackTrace();
                        }
                    } else
                        p.sendMessage(Core.prefix + "§cThis player is not online or does not exist!");//zweites Argument: Spieler nicht online
                } else p.sendMessage(Core.prefix + "\n" + commandList);//erstes Argument
            } else if (args.length == 1) {
                // untrack is private and not in secArgs, so it is called directly rather than
                // through reflection.
                if (args[0].equalsIgnoreCase("untrack")) untrack(p);
                else p.sendMessage(Core.prefix + "\n" + commandList);//erstes Argument
            } else p.sendMessage(Core.prefix + "\n" + commandList);//0 oder mehr als 2 Argumente
        }
        return true;
    }

    private static void untrack(Player player) {
        // The wildcard node grants every subcommand, and untrack checks the same node as track.
        if (!player.hasPermission("playertracker.track") && !player.hasPermission("playertracker.*")) {
            player.sendMessage(Core.prefix + "§cNo permissions!");
            return;
        }
        if (!targets.containsKey(player)) {
            player.sendMessage(Core.prefix + "§cYou are not tracking a player");
            return;
        }
        targets.remove(player);
        player.sendMessage(Core.prefix + "§aYou are no longer tracking anyone");
    }

    public static void track(Player player, Player target) {
        if (!player.hasPermission("playertracker.track") && !player.hasPermission("playertracker.*")) {
            player.sendMessage(Core.prefix + "§cNo permissions!");
            return;
        }
        targets.put(player, target);
        player.sendMessage(Core.prefix + "§aYou are now tracking §c" + target.getName());
        // Runs on every track call, but the running flag keeps the number of scheduled tasks at
        // one.
        startScheduler();
    }

    public static void location(Player player, Player target) {
        if (!player.hasPermission("playertracker.location") && !player.hasPermission("playertracker.*")) {
            player.sendMessage(Core.prefix + "§cNo permissions!");
            return;
        }
        player.sendMessage("§a" + target.getName()
                + " §8| §c" + target.getWorld().getName()
                + " §8| §9X: " + target.getLocation().getBlockX()
                + " §8| §9Y: " + target.getLocation().getBlockY()
                + " §8| §9Z: " + target.getLocation().getBlockZ());
    }

    private static void startScheduler() {
        if (!running) {
            running = true;
            // The first run comes after 1 tick, then every 20 ticks, which is about once per
            // second at normal server speed.
            taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("PlayerTracker"), () -> {
                // The task checks for an empty map itself, so it stops after the last tracker is
                // removed; sendActionBar then loops over nothing.
                if (targets.isEmpty()) {
                    running = false;
                    Bukkit.getScheduler().cancelTask(taskID);
                }
                sendActionBar();
            }, 1L, 20L);
        }
    }

    private static void sendActionBar() {
        // Runs on the main server thread because the task is scheduled as sync.
        for (Player player : targets.keySet()) {
            // Position byte 2 sends the component to the action bar instead of the chat window, in
            // the same format that location uses.
            PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a("{\"text\":\"§a" + targets.get(player).getName()
                    + " §8| §c" + targets.get(player).getWorld().getName()
                    + " §8| §9X: " + targets.get(player).getLocation().getBlockX()
                    + " §8| §9Y: " + targets.get(player).getLocation().getBlockY()
                    + " §8| §9Z: " + targets.get(player).getLocation().getBlockZ() + "\"}"), (byte) 2);
            ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
        }
    }

}
