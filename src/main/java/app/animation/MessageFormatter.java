package app.animation;

import io.realm.kotlin.types.RealmInstant;

public final class MessageFormatter implements y2.k_2.a_2 {

    /**
     * The constructor arguments are not stored.
     */
    public MessageFormatter(D2.b_2.a_2 event, String text, long first, long second) {
    }

    public static String appendInstant(String prefix, RealmInstant instant) {
        return new StringBuilder(prefix).append(instant).toString();
    }

    /**
     * Long form of the shared step, (hash(value) + accumulator) * multiplier.
     */
    public static int hashLong(long value, int accumulator, int multiplier) {
        return (Long.hashCode(value) + accumulator) * multiplier;
    }

    /**
     * Only the cast runs. A null or wrongly typed argument throws.
     */
    @Override
    public void invoke(Object obj) {
        ((D2.b_2) obj).getClass();
    }
}
