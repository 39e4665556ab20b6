/*
 * Reads one element from a Parcel through the given Creator and appends it to the output list.
 */
package app.android.cloaked.domain.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableListReader {

    /**
     * The result is byteLimit plus bytesBeforeParcel, for example 100 and 8 give 108.
     */
    public static int readInto(Parcelable.Creator creator, Parcel input, ArrayList output, int byteLimit, int bytesBeforeParcel) {
        final Object item = creator.createFromParcel(input);
        output.add(item);
        return byteLimit + bytesBeforeParcel;
    }
}
