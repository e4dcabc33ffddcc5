/*
 * Holds in-memory chat and interaction rules keyed by player UUID, with server-wide values behind
 * them. Interaction checks resolve in order: the renriren.bypass permission, then the player's own
 * override, then the global rule, and finally allow by default. Chat rules are only stored and
 * read here, and nothing in this class combines them. Nothing is persisted, so each new instance
 * starts with every interaction allowed and no player rules.
 */
package dev.renriren.service;

import dev.renriren.model.InteractionType;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public final class RuleService {

    /**
     * Per-player chat rules, where an absent entry differs from an explicit false.
     */
    private final Map<UUID, Boolean> chatPlayerRules = new ConcurrentHashMap<>();
    private final Map<UUID, Boolean> chatBypassRules = new ConcurrentHashMap<>();
    private volatile boolean globalChatEnabled = true;

    private final Map<InteractionType, Boolean> globalInteractions = new EnumMap<>(InteractionType.class);
    /**
     * Per-player overrides; a type missing from a player's map defers to the global rule.
     */
    private final Map<UUID, Map<InteractionType, Boolean>> playerInteractions = new ConcurrentHashMap<>();

    public RuleService() {
        resetGlobalInteractions(true);
    }

    public boolean isGlobalChatEnabled() {
        return this.globalChatEnabled;
    }

    public void setGlobalChatEnabled(final boolean enabled) {
        this.globalChatEnabled = enabled;
    }

    public void setPlayerChat(final Player target, final boolean enabled) {
        this.chatPlayerRules.put(target.getUniqueId(), enabled);
    }

    /**
     * Returns null when no rule was ever set for this player, letting callers tell unset from an
     * explicit false.
     */
    public Boolean getPlayerChat(final Player player) {
        return this.chatPlayerRules.get(player.getUniqueId());
    }

    public void setChatBypass(final Player target, final boolean enabled) {
        this.chatBypassRules.put(target.getUniqueId(), enabled);
    }

    public boolean hasChatBypassFlag(final Player player) {
        // Players without an entry have no bypass.
        return this.chatBypassRules.getOrDefault(player.getUniqueId(), false);
    }

    public void setGlobalInteraction(final InteractionType type, final boolean enabled) {
        // ALL resets every global rule and drops all per-player overrides
        if (type == InteractionType.ALL) {
            resetGlobalInteractions(enabled);
            this.playerInteractions.clear();
            return;
        }
        // Any other type changes only its global value, and existing player overrides for it still
        // take precedence.
        this.globalInteractions.put(type, enabled);
    }

    public void setPlayerInteraction(final Player target, final InteractionType type, final boolean enabled) {
        // The override map is created on first use, so a player's earlier overrides for other
        // types are kept.
        final Map<InteractionType, Boolean> overrides = this.playerInteractions.computeIfAbsent(target.getUniqueId(), ignored -> new EnumMap<>(InteractionType.class));
        overrides.put(type, enabled);
    }

    /**
     * Example: with PVP globally false and a PVP true override for one player, this returns true
     * for that player and false for everyone else who lacks renriren.bypass.
     */
    public boolean isInteractionAllowed(final Player player, final InteractionType type) {
        if (player.hasPermission("renriren.bypass")) {
            return true;
        }
        final Map<InteractionType, Boolean> personal = this.playerInteractions.get(player.getUniqueId());
        if (personal != null && personal.containsKey(type)) {
            return personal.get(type);
        }
        // Types never given a global value, such as ALL, which resetGlobalInteractions skips,
        // default to allowed.
        return this.globalInteractions.getOrDefault(type, true);
    }

    /**
     * Writes the same value to each listed type, while ALL itself gets no entry.
     */
    private void resetGlobalInteractions(final boolean enabled) {
        this.globalInteractions.put(InteractionType.PLACE_BLOCKS, enabled);
        this.globalInteractions.put(InteractionType.BREAK_BLOCKS, enabled);
        this.globalInteractions.put(InteractionType.OPEN_DOORS, enabled);
        this.globalInteractions.put(InteractionType.EAT, enabled);
        this.globalInteractions.put(InteractionType.USE_BOW, enabled);
        this.globalInteractions.put(InteractionType.USE_PROJECTILES, enabled);
        this.globalInteractions.put(InteractionType.PVP, enabled);
        this.globalInteractions.put(InteractionType.MOVE, enabled);
        this.globalInteractions.put(InteractionType.JUMP, enabled);
        this.globalInteractions.put(InteractionType.DROP_ITEMS, enabled);
        this.globalInteractions.put(InteractionType.PICKUP_ITEMS, enabled);
        this.globalInteractions.put(InteractionType.COMMANDS, enabled);
        this.globalInteractions.put(InteractionType.HEALTH_REGEN, enabled);
        this.globalInteractions.put(InteractionType.HUNGER, enabled);
    }
}
