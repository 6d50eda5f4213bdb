// Stand-in for the game's API (stubs/).
package net.minecraft.util;

import java.util.Random;

/** The game's legacy random: the same sequence as {@link Random} for the same seed. */
public final class RandomSource extends Random {
    private RandomSource(long seed) {
        super(seed);
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }
}
