// Stands in for the Paper API.
package org.bukkit;

public class Location {

    private final double x;
    private final double y;
    private final double z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getBlockX() {
        return (int) Math.floor(this.x);
    }

    public int getBlockY() {
        return (int) Math.floor(this.y);
    }

    public int getBlockZ() {
        return (int) Math.floor(this.z);
    }

    public double getY() {
        return this.y;
    }

    /**
     * Coordinates only; Bukkit's also gives world, yaw and pitch.
     */
    @Override
    public String toString() {
        return this.x + " " + this.y + " " + this.z;
    }
}
