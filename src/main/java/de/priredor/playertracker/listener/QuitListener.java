/*
 * Cleans the shared tracking map when a player leaves, so the action-bar task does not keep
 * reporting a player who is offline.
 */
package de.priredor.playertracker.listener;

import java.util.Iterator;

import de.priredor.playertracker.commands.PluginCommand;
import de.priredor.playertracker.core.Core;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        //<Sender, tracked player>
        // Removes every entry that tracks the quitting player. it.remove() avoids a
        // ConcurrentModificationException from the keySet iterator.
        for(Iterator<Player> it = PluginCommand.targets.keySet().iterator(); it.hasNext();) {
            Player key = it.next();
            // Targets are matched by name, ignoring case, not by object identity; a player
            // tracking themselves gets no message because they are leaving too.
            if(PluginCommand.targets.get(key).getName().equalsIgnoreCase(e.getPlayer().getName())) {
                if(!key.getName().equalsIgnoreCase(e.getPlayer().getName())) {
                    key.sendMessage(Core.prefix + "§cYour target player left. Removing the Actionbar.");
                }
                it.remove();
            }
        }
        // Drops the quitter's own entry as a tracker, which does nothing if a self-track was
        // already removed in the loop.
        PluginCommand.targets.remove(e.getPlayer());

    }

}
