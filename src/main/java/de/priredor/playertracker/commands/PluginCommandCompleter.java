/*
 * Suggests tab completions for the plugin command. The first argument completes to the subcommands
 * track, untrack or location. The second argument after track or location completes to online
 * player names, matched case-insensitively but returned as spelled.
 */
package de.priredor.playertracker.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class PluginCommandCompleter implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> list = new ArrayList<>();
        if (args.length == 1) {
            for (String arg : Arrays.asList("track", "untrack", "location")) {
                // Lowercasing the typed text lets "TR" match track, and empty text matches all
                // three.
                if (arg.startsWith(args[0].toLowerCase())) list.add(arg);
            }
        } else if (args.length == 2 && Arrays.asList("track", "location").contains(args[0].toLowerCase())) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.getName().toLowerCase().startsWith(args[1].toLowerCase())) list.add(player.getName());
            }
        }
        return list;
    }
}
