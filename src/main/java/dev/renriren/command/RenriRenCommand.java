/*
 * Handles the /renriren admin command and its tab completion. onCommand checks permission, then
 * dispatches on the first argument to reload, chat or interact. The chat and interact paths check
 * the shape of the arguments, look up an online target player when one is named, and write the
 * result into the shared rule service. Every path answers the sender with a message looked up by
 * key, and onCommand always returns true, so Bukkit never prints the plugin.yml usage text.
 */
package dev.renriren.command;

import dev.renriren.RenriRenPlugin;
import dev.renriren.model.InteractionType;
import dev.renriren.service.MessageService;
import dev.renriren.service.RuleService;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public final class RenriRenCommand implements CommandExecutor, TabCompleter {

    private final RenriRenPlugin plugin;
    private final MessageService messages;
    private final RuleService rules;

    public RenriRenCommand(RenriRenPlugin plugin, MessageService messages, RuleService rules) {
        this.plugin = plugin;
        this.messages = messages;
        this.rules = rules;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every subcommand, including reload, needs renriren.admin; without it nothing else is
        // parsed.
        if (!sender.hasPermission("renriren.admin")) {
            sender.sendMessage(this.messages.msg("errors.no_permission"));
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(this.messages.msg("usage.main"));
            return true;
        }

        // Matching ignores case, so CHAT and Chat both reach handleChat, and any unknown word gets
        // the main usage text.
        switch (args[0].toLowerCase()) {
            case "reload" -> {
                this.plugin.reloadPlugin();
                sender.sendMessage(this.messages.msg("reload"));
            }
            case "chat" -> handleChat(sender, args);
            case "interact" -> handleInteract(sender, args);
            default -> sender.sendMessage(this.messages.msg("usage.main"));
        }

        return true;
    }

    /**
     * Accepts three shapes: chat <bool> sets the global switch, chat <bool> <player> sets a
     * personal override, and chat bypass <player> <bool> sets the bypass flag. The first two
     * require args[1] to be a boolean, so a bypass command never falls into them, and anything
     * else, such as chat maybe, gets the chat usage.
     */
    private void handleChat(CommandSender sender, String[] args) {
        if (args.length == 2 && isBoolean(args[1])) {
            this.rules.setGlobalChatEnabled(Boolean.parseBoolean(args[1]));
            sender.sendMessage(this.messages.msg("chat.global_updated"));
            return;
        }

        if (args.length == 3 && isBoolean(args[1])) {
            // getPlayerExact finds only online players whose name matches exactly, so offline or
            // partly typed names are rejected.
            Player target = Bukkit.getPlayerExact(args[2]);
            if (target == null) {
                sender.sendMessage(this.messages.msg("errors.player_not_found"));
                return;
            }
            this.rules.setPlayerChat(target, Boolean.parseBoolean(args[1]));
            sender.sendMessage(this.messages.msg("chat.player_updated"));
            return;
        }

        if (args.length == 4 && args[1].equalsIgnoreCase("bypass") && isBoolean(args[3])) {
            Player target = Bukkit.getPlayerExact(args[2]);
            if (target == null) {
                sender.sendMessage(this.messages.msg("errors.player_not_found"));
                return;
            }
            this.rules.setChatBypass(target, Boolean.parseBoolean(args[3]));
            sender.sendMessage(this.messages.msg("chat.bypass_updated"));
            return;
        }

        sender.sendMessage(this.messages.msg("usage.chat"));
    }

    /**
     * Expects interact <type> <bool> [player]. With three arguments the rule is global; with four
     * or more, the fourth names the player and any further ones are ignored.
     */
    private void handleInteract(CommandSender sender, String[] args) {
        if (args.length < 3) {
            sender.sendMessage(this.messages.msg("usage.interact"));
            return;
        }

        // An empty result from fromArgument becomes null here and is answered with the usage text.
        InteractionType type = InteractionType.fromArgument(args[1]).orElse(null);
        if (type == null || !isBoolean(args[2])) {
            sender.sendMessage(this.messages.msg("usage.interact"));
            return;
        }

        boolean enabled = Boolean.parseBoolean(args[2]);
        if (args.length == 3) {
            // Here ALL is stored as given and not expanded, unlike in the per-player branch below.
            this.rules.setGlobalInteraction(type, enabled);
            sender.sendMessage(this.messages.msg("interact.global_updated"));
            return;
        }

        Player target = Bukkit.getPlayerExact(args[3]);
        if (target == null) {
            sender.sendMessage(this.messages.msg("errors.player_not_found"));
            return;
        }

        // Targets holding renriren.bypass are refused, since the listener lets them through
        // whatever is stored.
        if (target.hasPermission("renriren.bypass")) {
            sender.sendMessage(this.messages.msg("errors.target_is_bypass"));
            return;
        }

        // For a player, ALL is expanded into one stored rule per concrete type; for example,
        // interact all false Steve writes false for every constant other than ALL.
        if (type == InteractionType.ALL) {
            for (InteractionType value : InteractionType.values()) {
                if (value != InteractionType.ALL) {
                    this.rules.setPlayerInteraction(target, value, enabled);
                }
            }
        } else {
            this.rules.setPlayerInteraction(target, type, enabled);
        }

        sender.sendMessage(this.messages.msg("interact.player_updated"));
    }

    /**
     * Boolean.parseBoolean turns any text other than true into false, so this check keeps a typo
     * like ture from quietly disabling something.
     */
    private boolean isBoolean(String raw) {
        return "true".equalsIgnoreCase(raw) || "false".equalsIgnoreCase(raw);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            return List.of("chat", "interact", "reload");
        }

        if (args.length == 2 && args[0].equalsIgnoreCase("chat")) {
            return List.of("true", "false", "bypass");
        }

        if (args.length == 2 && args[0].equalsIgnoreCase("interact")) {
            // These names are written out here rather than taken from InteractionType, so a new
            // constant must also be added to this list to be suggested.
            return List.of(
                    "all",
                    "place_blocks",
                    "break_blocks",
                    "open_doors",
                    "eat",
                    "use_bow",
                    "use_projectiles",
                    "pvp",
                    "move",
                    "jump",
                    "drop_items",
                    "pickup_items",
                    "commands",
                    "health_regen",
                    "hunger"
            );
        }

        if (args.length == 3 && (args[0].equalsIgnoreCase("chat") || args[0].equalsIgnoreCase("interact"))) {
            return List.of("true", "false");
        }

        // An empty list, unlike null, stops Bukkit from falling back to suggesting online player
        // names.
        return new ArrayList<>();
    }
}
