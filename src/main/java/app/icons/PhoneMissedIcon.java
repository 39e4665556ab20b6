/*
 * Builds a vector icon named AutoMirrored.Filled.PhoneMissed on first use and keeps it in the
 * static cachedIcon field. The first call to getIcon creates a builder and runs a fixed sequence
 * of commands on one path object. It then hands that path's data and a fill to the builder and
 * stores the built result. Every later call returns the stored object without rebuilding it.
 */
package app.icons;

import A.u_2;

import Vb.H_2;

import org.jetbrains.annotations.NotNull;

import u0.B0_2;
import u0.M_2;

import y0.l_2;

public final class PhoneMissedIcon {
    public static y0.d_2 cachedIcon;

    // Builds the icon once and returns the cached instance afterwards.
    @NotNull
    public static final y0.d_2 getIcon() {
        // The field is read once into a local so that the null check and the returned value come
        // from the same read.
        y0.d_2 icon = cachedIcon;
        if (icon != null) {
            return icon;
        }
        y0.d_2.a_2 builder = new y0.d_2.a_2("AutoMirrored.Filled.PhoneMissed", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
        H_2 emptyPath = l_2.a;
        // The fill wraps the constant M_2.b and goes to the builder together with the path data
        // below.
        B0_2 fill = new B0_2(M_2.b);
        y0.e_2 path = u_2.c(6.5f, 5.5f, 12.0f, 11.0f);
        path.g(7.0f, -7.0f);
        path.g(-1.0f, -1.0f);
        path.g(-6.0f, 6.0f);
        path.g(-4.5f, -4.5f);
        path.f(11.0f, 4.5f);
        path.f(11.0f, 3.0f);
        path.f(5.0f, 3.0f);
        path.m(6.0f);
        path.e(1.5f);
        Dd.c_2.c(path, 6.5f, 5.5f, 23.71f, 16.67f);
        path.b(20.66f, 13.78f, 16.54f, 12.0f, 12.0f, 12.0f);
        path.b(7.46f, 12.0f, 3.34f, 13.78f, 0.29f, 16.67f);
        path.c(-0.18f, 0.18f, -0.29f, 0.43f, -0.29f, 0.71f);
        path.k(0.11f, 0.53f, 0.29f, 0.71f);
        path.g(2.48f, 2.48f);
        path.c(0.18f, 0.18f, 0.43f, 0.29f, 0.71f, 0.29f);
        path.c(0.27f, 0.0f, 0.52f, -0.11f, 0.7f, -0.28f);
        path.c(0.79f, -0.74f, 1.69f, -1.36f, 2.66f, -1.85f);
        path.c(0.33f, -0.16f, 0.56f, -0.5f, 0.56f, -0.9f);
        path.m(-3.1f);
        path.c(1.45f, -0.48f, 3.0f, -0.73f, 4.6f, -0.73f);
        path.c(1.6f, 0.0f, 3.15f, 0.25f, 4.6f, 0.72f);
        path.m(3.1f);
        path.c(0.0f, 0.39f, 0.23f, 0.74f, 0.56f, 0.9f);
        path.c(0.98f, 0.49f, 1.87f, 1.12f, 2.67f, 1.85f);
        path.c(0.18f, 0.18f, 0.43f, 0.28f, 0.7f, 0.28f);
        path.c(0.28f, 0.0f, 0.53f, -0.11f, 0.71f, -0.29f);
        path.g(2.48f, -2.48f);
        path.c(0.18f, -0.18f, 0.29f, -0.43f, 0.29f, -0.71f);
        path.k(-0.12f, -0.52f, -0.3f, -0.7f);
        path.a();
        // path.a is handed over only after the whole command sequence, ending in path.a(), has run
        // on path.
        y0.d_2.a_2.a(builder, path.a, 0, fill);
        // The assignment inside the return stores the built icon, so the next call finds
        // cachedIcon non-null and skips all of the work above.
        return cachedIcon = builder.b();
    }
}
