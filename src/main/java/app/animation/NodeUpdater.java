package app.animation;

import J0.d_2$a_2$a;

import c0.A1_2;
import c0.m1_2;

public final class NodeUpdater {
    public static c0.v0_2 colorState(long color, A1_2 policy) {
        return m1_2.f(new u0.M_2(color), policy);
    }

    public static void updateNode(int value, c0.k_2 composer, int key, d_2$a_2$a setter) {
        // The value is recorded before l is called with key and setter.
        composer.p(value);
        composer.l(key, setter);
    }

    public static y0.e_2 startPath(float x, float y) {
        y0.e_2 path = new y0.e_2();
        path.h(x, y);
        return path;
    }
}
