package app.android.cloaked.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class ShareIdentifierId(val value: String) : Parcelable {
    companion object {
        /**
         * Wraps an id read back from storage, where it was written from a ShareIdentifierId.
         */
        fun validate(value: String): ShareIdentifierId = ShareIdentifierId(value)
    }
}
