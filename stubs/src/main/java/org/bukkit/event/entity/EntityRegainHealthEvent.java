// Stands in for the Paper API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityRegainHealthEvent extends EntityEvent {

    public EntityRegainHealthEvent(Entity entity) {
        super(entity);
    }
}
