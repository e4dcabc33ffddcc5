/*
 * Loads a locale YAML file from the plugin data folder and turns its entries into Adventure
 * components through MiniMessage. reload reads the language setting, falls back to es_ES when the
 * chosen file is absent, and replaces the loaded language; msg and deny read from it, so reload
 * must run before either is called.
 */
package dev.renriren.service;

import java.io.File;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class MessageService {

    private static final MiniMessage MINI_MESSAGE = MiniMessage.miniMessage();

    private final JavaPlugin plugin;
    private YamlConfiguration language;

    public MessageService(final JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void reload() {
        // The false flag leaves copies already in the data folder untouched, so edited
        // translations survive, and it also puts es_ES on disk for the fallback below.
        this.plugin.saveResource("lang/es_ES.yml", false);
        this.plugin.saveResource("lang/en_US.yml", false);
        final String locale = this.plugin.getConfig().getString("language", "es_ES");
        File targetFile = new File(this.plugin.getDataFolder(), "lang/" + locale + ".yml");
        if (!targetFile.exists()) {
            targetFile = new File(this.plugin.getDataFolder(), "lang/es_ES.yml");
        }
        this.language = YamlConfiguration.loadConfiguration(targetFile);
    }

    public Component msg(final String key) {
        // Prefix and message are joined before parsing, so both go through one MiniMessage pass; a
        // missing key yields a red notice naming the key instead of failing.
        final String prefix = this.language.getString("prefix", "<gray>[RenriRen]</gray> ");
        final String raw = this.language.getString(key, "<red>Missing message: " + key + "</red>");
        return MINI_MESSAGE.deserialize(prefix + raw);
    }

    public Component deny(final String key) {
        final String path = "deny." + key;
        final String msg = this.language.getString(path);
        // A missing or blank deny message means no feedback is sent
        if (msg == null || msg.isBlank()) {
            return Component.empty();
        }
        return MINI_MESSAGE.deserialize(msg);
    }
}
