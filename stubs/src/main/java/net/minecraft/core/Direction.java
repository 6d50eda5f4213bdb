// Stand-in for the game's API (stubs/).
package net.minecraft.core;

import java.util.Locale;

/** The directions that the mod uses. */
public enum Direction {
    NORTH, SOUTH, WEST;

    @Override
    public String toString() { return name().toLowerCase(Locale.ROOT); }
}
