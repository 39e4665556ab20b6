/*
 * Pairs two ARGB color ints that can pass through an Android Parcel and be turned into Compose
 * Color values. The no-argument constructor sets both to white.
 */
package app.android.cloaked.datasource.network.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color

data class ColorPairs(
    val primary: Int,
    val secondary: Int
) : Parcelable {

    constructor() : this(
        android.graphics.Color.WHITE,
        android.graphics.Color.WHITE
    )

    fun toColors(): List<Color> {
        return listOf(
            Color(primary),
            Color(secondary)
            )
    }

    override fun describeContents(): Int = 0

    /**
     * The fields are written as primary then secondary. createFromParcel reads them back in that
     * order, because Kotlin evaluates constructor arguments left to right, so both sides must
     * change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(primary)
        dest.writeInt(secondary)
    }

    companion object CREATOR : Parcelable.Creator<ColorPairs> {
        override fun createFromParcel(parcel: Parcel): ColorPairs {
            return ColorPairs(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ColorPairs?> {
            return arrayOfNulls(size)
        }
    }
}
