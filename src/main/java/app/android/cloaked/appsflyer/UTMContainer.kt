/*
 * Parcelable map of UTM parameters; EMPTY is one shared instance with no entries.
 */
package app.android.cloaked.appsflyer

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class UTMContainer(val data: Map<String, String>): Parcelable {
    companion object {
        val EMPTY = UTMContainer(LinkedHashMap())
    }
}
