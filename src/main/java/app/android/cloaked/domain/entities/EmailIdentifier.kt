/*
 * Base type for an address with an optional timestamp. isCloaked is true only for CloakedEmail
 * instances.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable
import java.time.ZonedDateTime

sealed class EmailIdentifier : Parcelable {

    abstract val emailAddress: String
    abstract val timestamp: ZonedDateTime?

    val isCloaked: Boolean
        get() = this is CloakedEmail

}
