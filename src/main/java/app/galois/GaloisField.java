/*
 * Builds power and logarithm tables over 256 elements and maps any integer exponent to its power.
 */
package app.galois;

import org.jetbrains.annotations.NotNull;

public final class GaloisField
{
    @NotNull public static final int[] expTable = new int[256];
    @NotNull public static final int[] logTable = new int[256];
    static {
        for (int i = 0; i < 8; i++) {
            expTable[i] = 1 << i;
        }
        // Each later power uses x^8 = x^4 + x^3 + x^2 + 1, so it XORs the powers four, five, six
        // and eight steps back.
        for (int i = 8; i < 256; i++) {
            expTable[i] = expTable[i - 4] ^ expTable[i - 5] ^ expTable[i - 6] ^ expTable[i - 8];
        }
        for (int i = 0; i < 255; i++) {
            logTable[expTable[i]] = i;
        }
    }

    public static int antilog(int alpha) {
        // Bring the exponent into the table range by steps of the group order 255
        while (alpha < 0) {
            alpha += 255;
        }
        // For example, 300 becomes 45, while 255 stays as it is.
        while (alpha >= 256) {
            alpha -= 255;
        }
        return expTable[alpha];
    }
}
