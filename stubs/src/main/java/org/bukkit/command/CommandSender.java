// Stands in for the Paper API.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

// Prints each message it receives as plain text, naming the receiver.
public class CommandSender {

    private final String name;
    private final Set<String> permissions;
    private final PrintStream out;

    public CommandSender(String name, Set<String> permissions, PrintStream out) {
        this.name = name;
        this.permissions = permissions;
        this.out = out;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Only the given set counts; Bukkit also grants permissions by op status and permission
     * defaults.
     */
    public boolean hasPermission(String permission) {
        return this.permissions.contains(permission);
    }

    public void sendMessage(Component message) {
        this.out.println("to " + this.name + ": " + PlainTextComponentSerializer.plainText().serialize(message));
    }
}
