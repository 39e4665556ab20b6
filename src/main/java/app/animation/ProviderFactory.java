package app.animation;

import c0.a1_2;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import java.util.Set;

public final class ProviderFactory implements y2.k_2.a_2, Q8.g_2, v0.h_2, P6.s_2.a_2 {

    /**
     * Both arguments are dropped.
     */
    public ProviderFactory(D2.b_2.a_2 event, int value) {
    }

    public static String layoutSpec(androidx.compose.ui.e_2.a_2 modifier, float size, c0.m_2 composer, int resourceId, c0.m_2 resourceComposer) {
        G.I0_2.a(androidx.compose.foundation.layout.i_2.f(modifier, size), composer);
        return O0.e_2.a(resourceId, resourceComposer);
    }

    public static String concatWithChar(String first, String second, char suffix) {
        return new StringBuilder(first).append(second).append(suffix).toString();
    }

    public static void invokeContent(int changed, k0.a_2 content, a1_2 scope, c0.m_2 composer, int key) {
        // Boxes changed as an Integer for content, then calls w with key.
        content.invoke(scope, composer, Integer.valueOf(changed));
        composer.w(key);
    }

    @Override
    public Object b(Q8.u_2 container) {
        Set set = container.b(Q8.t_2.a(J9.d_2.class));
        J9.c_2 instance = J9.c_2.b;
        // Re-reads the field inside the lock, so concurrent callers create at most one J9.c_2.
        if (instance == null) {
            synchronized (J9.c_2.class) {
                instance = J9.c_2.b;
                if (instance == null) {
                    instance = new J9.c_2();
                    J9.c_2.b = instance;
                }
            }
        }
        return new J9.b_2(set, instance);
    }

    @Override
    public Object apply(Object throwable) {
        Throwable cause = (Throwable) throwable;
        F6.c_2 ignored = P6.s_2.f;
        // Always throws, keeping the given throwable as the cause.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
    }

    @Override
    public double d(double value) {
        // Returns the input unchanged.
        return value;
    }

    @Override
    public void invoke(Object listener) {
        D2.b_2 p = (D2.b_2) listener;

        p.getClass();
    }

    public ProviderFactory() {
    }
}
