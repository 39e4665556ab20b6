/*
 * Creates four thread-local slots in a local array when the class initialises.
 */
package app.slots;

public final class ThreadLocalSlots
{
    public static final int initialIndex = 0;

    static {
        ThreadLocal<?>[] ttt = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            ttt[i] = new ThreadLocal<>();
        }
    }
}
