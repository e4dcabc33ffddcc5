// Stands in for the Paper API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                this.handlers.add(Map.entry(listener, method));
            }
        }
    }

    // Calls each handler whose parameter type accepts the event.
    public void callEvent(Event event) {
        // Runs in registration order; priority and ignoreCancelled are not read.
        for (Map.Entry<Listener, Method> handler : this.handlers) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // Bukkit logs a failing handler and goes on; this stops and throws.
                    throw new IllegalStateException("Handler " + handler.getValue() + " failed", e);
                }
            }
        }
    }
}
