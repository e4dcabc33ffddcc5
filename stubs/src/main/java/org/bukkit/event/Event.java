// Stands in for the Paper API.
package org.bukkit.event;

// Every stand-in event carries the cancelled flag, so one base class holds it.
public class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return this.cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
