// Server stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    String getName();

    boolean hasPermission(String name);

    World getWorld();

    Location getLocation();
}
