// Stands in for the Paper API.
package org.bukkit.entity;

public enum EntityType {
    PLAYER,
    COW,
    PIG
}
