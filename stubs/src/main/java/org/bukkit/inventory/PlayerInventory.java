// Stands in for the Paper API.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private ItemStack itemInMainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() {
        return this.itemInMainHand;
    }

    /**
     * Null stays null; Bukkit stores air.
     */
    public void setItemInMainHand(ItemStack item) {
        this.itemInMainHand = item;
    }
}
