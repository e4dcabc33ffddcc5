/*
 * Enforces the per-player interaction rules by listening to many Bukkit events. Each handler maps
 * its event to one InteractionType and passes it to denyIfNeeded, which asks the rule service and,
 * when the action is not allowed, runs a blocking action for that event and sends a denial
 * message. Most handlers block by cancelling the event; the two movement handlers instead set the
 * destination back to the origin.
 */
package dev.renriren.listener;

import dev.renriren.model.InteractionType;
import dev.renriren.service.MessageService;
import dev.renriren.service.RuleService;

import org.bukkit.Material;
import org.bukkit.Tag;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public final class InteractListener implements Listener {

    private final MessageService messages;
    private final RuleService rules;

    public InteractListener(MessageService messages, RuleService rules) {
        this.messages = messages;
        this.rules = rules;
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        denyIfNeeded(event.getPlayer(), InteractionType.PLACE_BLOCKS, () -> event.setCancelled(true));
    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        denyIfNeeded(event.getPlayer(), InteractionType.BREAK_BLOCKS, () -> event.setCancelled(true));
    }

    @EventHandler
    public void onConsume(PlayerItemConsumeEvent event) {
        denyIfNeeded(event.getPlayer(), InteractionType.EAT, () -> event.setCancelled(true));
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent event) {
        denyIfNeeded(event.getPlayer(), InteractionType.DROP_ITEMS, () -> event.setCancelled(true));
    }

    @EventHandler
    public void onPickup(PlayerPickupItemEvent event) {
        denyIfNeeded(event.getPlayer(), InteractionType.PICKUP_ITEMS, () -> event.setCancelled(true));
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        denyIfNeeded(event.getPlayer(), InteractionType.COMMANDS, () -> event.setCancelled(true));
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        // Without a destination there is nothing to compare or reset.
        if (event.getTo() == null) {
            return;
        }

        // Only a change of block coordinates counts as movement, so turning the head or shifting
        // from x 10.2 to 10.8 within block 10 is never blocked.
        if (event.getFrom().getBlockX() == event.getTo().getBlockX()
                && event.getFrom().getBlockY() == event.getTo().getBlockY()
                && event.getFrom().getBlockZ() == event.getTo().getBlockZ()) {
            return;
        }

        // Setting the destination to the origin keeps the player in place without cancelling the
        // event.
        denyIfNeeded(event.getPlayer(), InteractionType.MOVE, () -> event.setTo(event.getFrom()));
    }

    /**
     * This second handler sees the same move events as onMove, so one event can be checked for
     * both MOVE and JUMP. Any rise in y, such as stepping up onto a slab, counts as a jump.
     */
    @EventHandler
    public void onJumpLikeMove(PlayerMoveEvent event) {
        if (event.getTo() == null) {
            return;
        }

        if (event.getTo().getY() <= event.getFrom().getY()) {
            return;
        }

        denyIfNeeded(event.getPlayer(), InteractionType.JUMP, () -> event.setTo(event.getFrom()));
    }

    @EventHandler
    public void onPvp(EntityDamageByEntityEvent event) {
        // Only direct hits where a player is the damager count, so damage dealt through an arrow,
        // whose damager is the projectile, is not covered by PVP.
        if (!(event.getDamager() instanceof Player attacker)) {
            return;
        }

        if (event.getEntityType() != EntityType.PLAYER) {
            return;
        }

        denyIfNeeded(attacker, InteractionType.PVP, () -> event.setCancelled(true));
    }

    @EventHandler
    public void onBow(EntityShootBowEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        denyIfNeeded(player, InteractionType.USE_BOW, () -> event.setCancelled(true));
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();

        // An openable block takes priority, and the return stops a click on a door with an egg in
        // hand from also being checked as a projectile throw.
        if (event.getClickedBlock() != null && isOpenable(event.getClickedBlock())) {
            denyIfNeeded(player, InteractionType.OPEN_DOORS, () -> event.setCancelled(true));
            return;
        }

        // getMaterial is the item in the acting hand, or AIR when that hand is empty, so throws
        // into the air are caught even when no block is clicked.
        Material item = event.getMaterial();
        if (item == Material.ENDER_PEARL || item == Material.SNOWBALL || item == Material.SPLASH_POTION
                || item == Material.LINGERING_POTION || item == Material.EGG) {
            denyIfNeeded(player, InteractionType.USE_PROJECTILES, () -> event.setCancelled(true));
        }
    }

    @EventHandler
    public void onMilk(PlayerInteractEntityEvent event) {
        // Milking a cow with an empty bucket is treated as eating and shares the EAT rule with
        // item consumption.
        if (event.getRightClicked().getType() != EntityType.COW) {
            return;
        }

        if (event.getPlayer().getInventory().getItemInMainHand().getType() != Material.BUCKET) {
            return;
        }

        denyIfNeeded(event.getPlayer(), InteractionType.EAT, () -> event.setCancelled(true));
    }

    @EventHandler
    public void onHealthRegen(EntityRegainHealthEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        denyIfNeeded(player, InteractionType.HEALTH_REGEN, () -> event.setCancelled(true));
    }

    @EventHandler
    public void onHunger(FoodLevelChangeEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // Only a drop in food level counts as hunger; eating or any other gain passes through.
        if (event.getFoodLevel() >= player.getFoodLevel()) {
            return;
        }

        denyIfNeeded(player, InteractionType.HUNGER, () -> event.setCancelled(true));
    }

    /**
     * Besides doors, this also matches trapdoors, buttons, fence gates and levers, all of which
     * fall under OPEN_DOORS.
     */
    private boolean isOpenable(Block block) {
        Material type = block.getType();
        return Tag.DOORS.isTagged(type)
                || Tag.TRAPDOORS.isTagged(type)
                || Tag.BUTTONS.isTagged(type)
                || Tag.FENCE_GATES.isTagged(type)
                || type == Material.LEVER;
    }

    private void denyIfNeeded(Player player, InteractionType type, Runnable denyAction) {
        if (this.rules.isInteractionAllowed(player, type)) {
            return;
        }

        denyAction.run();
        // The argument passed to deny is the constant name in lower case, so PLACE_BLOCKS gives
        // place_blocks, in the same style as the chat listener's literal chat.
        player.sendMessage(this.messages.deny(type.name().toLowerCase()));
    }
}
