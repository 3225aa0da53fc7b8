/*
 * Registers the PlayerTracker command executor, its tab completer and the quit listener when the
 * plugin is enabled. prefix is the shared chat prefix that the other classes put in front of their
 * messages.
 */
package de.priredor.playertracker.core;

import de.priredor.playertracker.commands.PluginCommand;
import de.priredor.playertracker.commands.PluginCommandCompleter;
import de.priredor.playertracker.listener.QuitListener;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

    //----ATTRIBUTES----//

    public static final String prefix = "§8[§6§lPlayerTracker§8] §r";

    //----METHODS----//

    @Override
    public void onEnable() {
        //Commands
        getCommand("PlayerTracker").setExecutor(new PluginCommand());
        getCommand("PlayerTracker").setTabCompleter(new PluginCommandCompleter());
        //Events
        Bukkit.getPluginManager().registerEvents(new QuitListener(), this);
        System.out.println("[PlayerTracker] enabled");
    }
}
