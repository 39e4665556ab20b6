/*
 * Sealed base of the identity patch bodies, so every subclass also serializes a last_used_at
 * timestamp.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import app.android.cloaked.datasource.network.adaptor.ISOZonedDateTimeTypeAdapter
import java.time.ZoneOffset
import java.time.ZonedDateTime

sealed class PatchIdentityRequest {
    /**
     * Set once when each request object is constructed and converted to UTC, then written through
     * the ISO adapter. Generated data-class equality in subclasses ignores it.
     */
    @JsonAdapter(ISOZonedDateTimeTypeAdapter::class)
    @SerializedName("last_used_at")
    private val lastUsedAt: ZonedDateTime = ZonedDateTime.now().withZoneSameInstant(ZoneOffset.UTC)
}
