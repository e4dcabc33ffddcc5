// Stands in for the Paper API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class FoodLevelChangeEvent extends EntityEvent {

    private final int foodLevel;

    public FoodLevelChangeEvent(Entity entity, int foodLevel) {
        super(entity);
        this.foodLevel = foodLevel;
    }

    // The level the entity's food is about to change to.
    public int getFoodLevel() {
        return this.foodLevel;
    }
}
