/*
 * Starts the plugin: writes the default config if absent, builds one message service and one rule
 * service, and hands those same two instances to the command handler and both listeners, so they
 * all read and change shared state. reloadPlugin rereads the config and refreshes messages,
 * leaving rule state as it is.
 */
package dev.renriren;

import dev.renriren.command.RenriRenCommand;
import dev.renriren.listener.ChatListener;
import dev.renriren.listener.InteractListener;
import dev.renriren.service.MessageService;
import dev.renriren.service.RuleService;

import java.util.Objects;

import org.bukkit.plugin.java.JavaPlugin;

public final class RenriRenPlugin extends JavaPlugin {

    private MessageService messageService;
    private RuleService ruleService;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        this.messageService = new MessageService(this);
        this.messageService.reload();
        this.ruleService = new RuleService();

        RenriRenCommand command = new RenriRenCommand(this, this.messageService, this.ruleService);
        // If plugin.yml lacks the command, enabling fails here with this message instead of a bare
        // NullPointerException.
        Objects.requireNonNull(getCommand("renriren"), "Command renriren is not defined in plugin.yml").setExecutor(command);
        Objects.requireNonNull(getCommand("renriren"), "Command renriren is not defined in plugin.yml").setTabCompleter(command);

        getServer().getPluginManager().registerEvents(new ChatListener(this.messageService, this.ruleService), this);
        getServer().getPluginManager().registerEvents(new InteractListener(this.messageService, this.ruleService), this);

        getLogger().info("RenriRen enabled.");
    }

    public void reloadPlugin() {
        reloadConfig();
        this.messageService.reload();
    }
}
