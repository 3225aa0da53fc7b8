// Server stand-in.
package org.bukkit.plugin.java;

import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    public void onEnable() {
    }

    public PluginCommand getCommand(String name) {
        // No lowercasing here, unlike Bukkit.
        return CraftServer.server.commands.get(name);
    }
}
