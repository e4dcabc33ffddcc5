// Stands in for the Paper server: loads the plugin and turns typed lines into commands and player actions.
package org.bukkit;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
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
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class ConsoleServer extends Server {

    private final PrintStream out;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    // The console holds every permission.
    private final CommandSender console;

    public ConsoleServer(File pluginsFolder, PrintStream out) throws IOException, ReflectiveOperationException {
        this.out = out;
        this.console = new CommandSender("Console", Set.of(), out) {
            @Override
            public boolean hasPermission(String permission) {
                return true;
            }
        };
        Bukkit.setServer(this);

        Map<String, Object> description;
        try (InputStream in = ConsoleServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Object name : ((Map<?, ?>) description.getOrDefault("commands", Map.of())).keySet()) {
            this.commands.put(name.toString(), new PluginCommand());
        }
        String name = description.get("name").toString();
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main").toString()).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name), this.commands);
        // Only onEnable runs; a Paper server calls onLoad first.
        plugin.onEnable();
    }

    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        ConsoleServer server = new ConsoleServer(new File("plugins"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
    }

    // Runs one typed line; a line naming an unknown player, verb, command or material prints one error line.
    public void handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            if (words[0].isEmpty()) {
                return;
            }
            if (words[0].equals("join")) {
                addPlayer(new Player(words[1], Set.of(Arrays.copyOfRange(words, 2, words.length)), this.out));
            } else if (words[0].equals("tab")) {
                // A trailing space gives an empty last argument, as in a chat box.
                String[] typed = line.substring(4).split(" ", -1);
                PluginCommand command = command(typed[0]);
                this.out.println(command.getTabCompleter().onTabComplete(this.console, command, typed[0], Arrays.copyOfRange(typed, 1, typed.length)));
            } else if (words[0].startsWith("/")) {
                runCommand(this.console, words);
            } else {
                Player player = getPlayerExact(words[0]);
                if (player == null) {
                    throw new IllegalArgumentException("unknown player: " + words[0]);
                }
                act(player, words, line);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            this.out.println("error: " + e.getMessage());
        }
    }

    private PluginCommand command(String label) {
        PluginCommand command = this.commands.get(label.toLowerCase(Locale.ROOT));
        if (command == null) {
            throw new IllegalArgumentException("unknown command: /" + label);
        }
        return command;
    }

    // words[0] is the command with its slash.
    private void runCommand(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        PluginCommand command = command(label);
        // The boolean result is dropped; Bukkit prints the usage text from plugin.yml when it is
        // false.
        command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
    }

    private void act(Player player, String[] words, String line) {
        String verb = words[1];
        if (verb.equals("hold")) {
            player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[2])));
            return;
        }
        Event event = switch (verb) {
            case "chat" -> new AsyncChatEvent(player);
            case "place" -> new BlockPlaceEvent(player);
            case "break" -> new BlockBreakEvent(player);
            case "eat" -> new PlayerItemConsumeEvent(player);
            case "drop" -> new PlayerDropItemEvent(player);
            case "pickup" -> new PlayerPickupItemEvent(player);
            case "shoot" -> new EntityShootBowEvent(player);
            case "regen" -> new EntityRegainHealthEvent(player);
            case "hunger" -> new FoodLevelChangeEvent(player, player.getFoodLevel() - 1);
            case "use" -> new PlayerInteractEvent(player, words.length > 2 ? new Block(Material.valueOf(words[2])) : null);
            case "click" -> new PlayerInteractEntityEvent(player, entity(words[2]));
            case "hit" -> new EntityDamageByEntityEvent(player, getPlayerExact(words[2]) != null ? getPlayerExact(words[2]) : entity(words[2]));
            case "move" -> new PlayerMoveEvent(player, player.getLocation(), new Location(
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
            default -> {
                if (!verb.startsWith("/")) {
                    throw new IllegalArgumentException("unknown action: " + verb);
                }
                command(verb.substring(1));
                yield new PlayerCommandPreprocessEvent(player);
            }
        };
        getPluginManager().callEvent(event);
        String result = player.getName() + " " + verb + ": " + (event.isCancelled() ? "cancelled" : "not cancelled");
        if (event instanceof PlayerMoveEvent move) {
            // The player always moves to getTo, even when the event is cancelled; a Paper server
            // puts a cancelled mover back at getFrom.
            player.teleport(move.getTo());
            result += ", at " + player.getLocation();
        } else if (event instanceof FoodLevelChangeEvent food) {
            if (!event.isCancelled()) {
                player.setFoodLevel(food.getFoodLevel());
            }
            result += ", food level " + player.getFoodLevel();
        }
        this.out.println(result);
        if (!event.isCancelled() && event instanceof AsyncChatEvent) {
            this.out.println("<" + player.getName() + "> " + line.trim().split(" +", 3)[2]);
        } else if (!event.isCancelled() && event instanceof PlayerCommandPreprocessEvent) {
            runCommand(player, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private static Entity entity(String type) {
        EntityType entityType = EntityType.valueOf(type);
        return () -> entityType;
    }
}
