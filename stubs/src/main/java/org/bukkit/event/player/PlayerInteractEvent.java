// Stands in for the Paper API.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class PlayerInteractEvent extends PlayerEvent {

    private final Block clickedBlock;

    public PlayerInteractEvent(Player player, Block clickedBlock) {
        super(player);
        this.clickedBlock = clickedBlock;
    }

    // Null when the player clicks the air.
    public Block getClickedBlock() {
        return this.clickedBlock;
    }

    public Material getMaterial() {
        return getPlayer().getInventory().getItemInMainHand().getType();
    }
}
