/*
 * Mutable view of a char array bounded by begin and limit, with length computed as limit minus
 * begin.
 */
package app.text;

import org.jetbrains.annotations.NotNull;

public final class CharSlice {
    @NotNull
    public char[] chars;
    public int offset;
    public int begin;
    public int limit;

    public final int length() {
        return this.limit - this.begin;
    }

    @Override
    @NotNull
    public final String toString() {
        return "";
    }
}
