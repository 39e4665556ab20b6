package app.animation;

import J0.d_2$a_2$a;

public final class SpecBuilder implements y2.k_2.a_2 {

    /**
     * Both arguments are dropped.
     */
    public SpecBuilder(D2.b_2.a_2 event, C2.f_2 format) {
    }

    public static c0.H0_2 finishGroup(c0.m_2 composer, boolean force, boolean second) {
        // Records the two flags with W in argument order, then returns what a0 yields.
        composer.W(force);
        composer.W(second);
        return composer.a0();
    }

    public static String concat3(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }

    public static String appendStringChar(StringBuilder builder, String text, char suffix) {
        builder.append(text);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static void updateNode(int value, c0.m_2 composer, int key, d_2$a_2$a setter) {
        composer.p(value);
        composer.l(key, setter);
    }

    @Override
    public void invoke(Object listener) {
        // Only the cast and getClass run, so a null or wrongly typed listener throws.
        D2.b_2 p = (D2.b_2) listener;

        p.getClass();
    }

    public SpecBuilder() {
    }
}
