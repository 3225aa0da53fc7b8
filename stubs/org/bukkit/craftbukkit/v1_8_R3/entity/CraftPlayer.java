// Server stand-in.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.Arrays;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {

    private final EntityPlayer handle = new EntityPlayer();
    private final String[] join;

    public CraftPlayer(String[] join) {
        this.join = join;
        handle.playerConnection = new PlayerConnection(this);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + join[1] + "] " + message);
    }

    @Override
    public String getName() {
        return join[1];
    }

    @Override
    public boolean hasPermission(String name) {
        // Only literal names listed after the coordinates count; Bukkit also grants ops and
        // permission defaults.
        return Arrays.asList(join).subList(6, join.length).contains(name);
    }

    @Override
    public World getWorld() {
        return () -> join[2];
    }

    @Override
    public Location getLocation() {
        return new Location(Double.parseDouble(join[3]), Double.parseDouble(join[4]), Double.parseDouble(join[5]));
    }
}
