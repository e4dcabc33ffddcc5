// Stands in for the Paper API.
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * A class here, where Bukkit's Server is an interface.
 */
public class Server {

    private final PluginManager pluginManager = new PluginManager();
    // Online players by lowercase name.
    private final Map<String, Player> players = new HashMap<>();

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public Player getPlayerExact(String name) {
        return this.players.get(name.toLowerCase(Locale.ROOT));
    }

    public void addPlayer(Player player) {
        this.players.put(player.getName().toLowerCase(Locale.ROOT), player);
    }
}
