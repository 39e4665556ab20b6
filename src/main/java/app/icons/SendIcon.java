/*
 * Builds the AutoMirrored.Filled.Send icon once and caches it in a static field. Unlike the
 * path-object style, getIcon fills a node list by hand, hands it with a fill to the builder, and
 * stores the built result in cachedIcon for later calls.
 */
package app.icons;

import Vb.H_2;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import u0.B0_2;
import u0.M_2;

import y0.l_2;

public final class SendIcon {
    public static y0.d_2 cachedIcon;

    // Builds the icon once and returns the cached instance afterwards.
    @NotNull
    public static final y0.d_2 getIcon() {
        y0.d_2 icon = cachedIcon;
        if (icon != null) {
            return icon;
        }
        y0.d_2.a_2 builder = new y0.d_2.a_2("AutoMirrored.Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96);
        H_2 emptyPath = l_2.a;
        B0_2 fill = new B0_2(M_2.b);
        // The list gets seven y0.g_2 entries in drawing order and ends with the static instance
        // y0.g_2.b_2.c; its initial capacity of 32 is larger than it needs.
        ArrayList arrayList = new ArrayList<>(32);
        arrayList.add(new y0.g_2.f_2(2.01f, 21.0f));
        arrayList.add(new y0.g_2.e_2(23.0f, 12.0f));
        arrayList.add(new y0.g_2.e_2(2.01f, 3.0f));
        arrayList.add(new y0.g_2.e_2(2.0f, 10.0f));
        arrayList.add(new y0.g_2.m_2(15.0f, 2.0f));
        arrayList.add(new y0.g_2.m_2(-15.0f, 2.0f));
        arrayList.add(y0.g_2.b_2.c);
        y0.d_2.a_2.a(builder, arrayList, 0, fill);
        return cachedIcon = builder.b();
    }
}
