package dev.renriren.model;

import java.util.Optional;

/**
 * The kinds of player interaction a rule can turn on or off; ALL stands for every other type at
 * once.
 */
public enum InteractionType {
    ALL,
    PLACE_BLOCKS,
    BREAK_BLOCKS,
    OPEN_DOORS,
    EAT,
    USE_BOW,
    USE_PROJECTILES,
    PVP,
    MOVE,
    JUMP,
    DROP_ITEMS,
    PICKUP_ITEMS,
    COMMANDS,
    HEALTH_REGEN,
    HUNGER;

    /**
     * Accepts the lowercase names that the tab completer lists, in any case; anything else is
     * empty.
     */
    public static Optional<InteractionType> fromArgument(final String raw) {
        for (InteractionType value : values()) {
            // A null raw matches nothing, because equalsIgnoreCase is false for null, so it also
            // gives empty.
            if (value.name().equalsIgnoreCase(raw)) {
                return Optional.of(value);
            }
        }
        return Optional.empty();
    }
}
