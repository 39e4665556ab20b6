package app.animation;

public final class ModifierFactory implements y2.k_2.a_2 {

    public ModifierFactory(D2.b_2.a_2 event, String text, long first, long second) {
    }

    /**
     * Lays out the first modifier through G.I0_2.a, then returns i_2.e applied to the second. The
     * two do not affect each other.
     */
    public static androidx.compose.ui.e_2 sizeModifier(androidx.compose.ui.e_2.a_2 spacerModifier, float spacerSize, c0.m_2 composer, androidx.compose.ui.e_2.a_2 modifier, float size) {
        G.I0_2.a(androidx.compose.foundation.layout.i_2.f(spacerModifier, spacerSize), composer);
        return androidx.compose.foundation.layout.i_2.e(modifier, size);
    }

    public static String concatInt(String str, int length) {
        return new StringBuilder(str).append(length).toString();
    }

    public static StringBuilder mapRndData(String str, int first, String str2, int second, String str3) {
        return new StringBuilder(str).append(first).append(str2).append(second).append(str3);
    }

    /**
     * Passes the four flags to W in argument order.
     */
    public static void updateFlags(c0.m_2 composer, boolean first, boolean second, boolean third, boolean fourth) {
        composer.W(first);
        composer.W(second);
        composer.W(third);
        composer.W(fourth);
    }

    @Override
    public void invoke(Object listener) {
        // Only the cast and getClass run, so a null or wrongly typed listener throws.
        D2.b_2 p = (D2.b_2) listener;

        p.getClass();
    }
}
