package app.animation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FormatUtils {
    public static String appendFloatChar(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static Map unmodifiableCopy(HashMap map) {
        // Copies first, so later changes to the passed map do not show through the returned view.
        return Collections.unmodifiableMap(new HashMap(map));
    }
}
