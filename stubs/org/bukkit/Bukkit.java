// Server stand-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    public static PluginManager getPluginManager() {
        return CraftServer.server;
    }

    public static BukkitScheduler getScheduler() {
        return CraftServer.server;
    }

    public static Player getPlayerExact(String name) {
        return CraftServer.server.players.get(name);
    }

    /**
     * Exact names only here; Bukkit's getPlayer also matches name prefixes.
     */
    public static Player getPlayer(String name) {
        return getPlayerExact(name);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return CraftServer.server.players.values();
    }
}
