package app.animation;

import java.util.ArrayList;

public final class HashCombiner {
    /**
     * Int form of the shared step, (hash(value) + accumulator) * multiplier.
     */
    public static int hashInt(int value, int accumulator, int multiplier) {
        return (Integer.hashCode(value) + accumulator) * multiplier;
    }

    /**
     * Maps 1 to 4 onto themselves. Any other value throws NullPointerException through throw null.
     */
    public static int toSize(int value) {
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    if (value != 4) {
                        throw null;
                    } else {
                        return 4;
                    }
                } else {
                    return 3;
                }
            } else {
                return 2;
            }
        } else {
            return 1;
        }
    }

    public static int addMeasured(H0.L_2 source, long argument, ArrayList arrayList, int first, int second) {
        arrayList.add(source.S(argument));
        return first + second;
    }
}
