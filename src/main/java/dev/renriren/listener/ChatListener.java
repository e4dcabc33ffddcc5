/*
 * Cancels chat messages from players who are not allowed to chat and tells them why.
 */
package dev.renriren.listener;

import dev.renriren.service.MessageService;
import dev.renriren.service.RuleService;

import io.papermc.paper.event.player.AsyncChatEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public final class ChatListener implements Listener {

    private final MessageService messages;
    private final RuleService rules;

    public ChatListener(MessageService messages, RuleService rules) {
        this.messages = messages;
        this.rules = rules;
    }

    @EventHandler
    public void onChat(AsyncChatEvent event) {
        Player player = event.getPlayer();

        // Either the bypass permission or a stored bypass flag skips all checks.
        if (player.hasPermission("renriren.bypass") || this.rules.hasChatBypassFlag(player)) {
            return;
        }

        Boolean personal = this.rules.getPlayerChat(player);
        // A personal setting, when present, wins over the global switch, so a player set to true
        // can still talk while global chat is off.
        boolean allowed = personal != null ? personal : this.rules.isGlobalChatEnabled();

        if (!allowed) {
            event.setCancelled(true);
            player.sendMessage(this.messages.deny("chat"));
        }
    }
}
