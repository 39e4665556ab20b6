package app.animation;

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.view.View;

import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.types.MutableRealmInt;

import java.util.ArrayList;

public final class RealmIntTransports implements P6.s_2.a_2, V7.h_2.a_2, D7.b_2 {

    @Override
    public Object a(D7.h_2 task) {
        Object ignored = com.google.firebase.messaging.l_2.c;
        return 403;
    }

    @Override
    public void b(View view, ValueAnimator animator) {
        // The animator must yield boxed Float values; any other type throws ClassCastException.
        view.setTranslationY((Float) animator.getAnimatedValue());
    }

    /**
     * One step of a running hash, (hash(value) + accumulator) * multiplier, so calls can be
     * chained with 31.
     */
    public static int hashFloat(float value, int accumulator, int multiplier) {
        return (Float.hashCode(value) + accumulator) * multiplier;
    }

    public static int hashObject(R0.H_2 value, int accumulator, int multiplier) {
        return (value.hashCode() + accumulator) * multiplier;
    }

    public static realm_value_t toTransport(MutableRealmInt mri, JvmMemTrackingAllocator allocator) {
        return allocator.longTransport_ajuLxiE(mri.get());
    }

    public static String appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    @Override
    public Object apply(Object obj) {
        // Joins the column 0 blobs of every remaining row, in cursor order. An empty cursor yields
        // an empty array.
        Cursor cursor = (Cursor) obj;
        F6.c_2 ignored = P6.s_2.f;
        ArrayList arrayList = new ArrayList();
        int total = 0;
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            arrayList.add(blob);
            total += blob.length;
        }
        // The first pass sums the lengths so the result is allocated once. For example, blobs of 3
        // and 5 bytes give one 8-byte array.
        byte[] bytes = new byte[total];
        int offset = 0;
        int index = 0;
        while (index < arrayList.size()) {
            byte[] chunk = (byte[]) arrayList.get(index);
            System.arraycopy(chunk, 0, bytes, offset, chunk.length);
            offset += chunk.length;
            index++;
        }
        return bytes;
    }
}
