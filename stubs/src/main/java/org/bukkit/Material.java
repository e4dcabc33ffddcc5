// Stands in for the Paper API.
package org.bukkit;

public enum Material {
    AIR,
    STONE,
    OAK_DOOR,
    OAK_TRAPDOOR,
    STONE_BUTTON,
    OAK_FENCE_GATE,
    LEVER,
    ENDER_PEARL,
    SNOWBALL,
    SPLASH_POTION,
    LINGERING_POTION,
    EGG,
    BUCKET
}
