// Stands in for the Paper API.
package org.bukkit;

// Each tag is read off the end of the material's name.
public final class Tag {

    public static final Tag DOORS = new Tag("_DOOR");
    public static final Tag TRAPDOORS = new Tag("_TRAPDOOR");
    public static final Tag BUTTONS = new Tag("_BUTTON");
    public static final Tag FENCE_GATES = new Tag("_FENCE_GATE");

    private final String suffix;

    private Tag(String suffix) {
        this.suffix = suffix;
    }

    public boolean isTagged(Material material) {
        return material.name().endsWith(this.suffix);
    }
}
