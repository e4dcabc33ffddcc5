// Stands in for the Paper API.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender implements Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private int foodLevel = 20;
    private Location location = new Location(0, 64, 0);

    public Player(String name, Set<String> permissions, PrintStream out) {
        super(name, permissions, out);
    }

    public UUID getUniqueId() {
        return this.uniqueId;
    }

    public PlayerInventory getInventory() {
        return this.inventory;
    }

    public int getFoodLevel() {
        return this.foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public Location getLocation() {
        return this.location;
    }

    /**
     * Just stores the location; Bukkit's returns a boolean and fires a PlayerTeleportEvent.
     */
    public void teleport(Location location) {
        this.location = location;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }
}
