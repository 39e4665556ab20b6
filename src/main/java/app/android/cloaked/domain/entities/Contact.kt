/*
 * Sealed Parcelable contact base that derives one label from the display name and secondary text.
 */
package app.android.cloaked.domain.entities

import android.os.Parcelable

sealed class Contact(
    open val contactId: ContactId,
    open val displayName: String,
    open val secondaryText: String,
    open val status: ContactStatus,
    open val timestamp: Long
) : Parcelable {
    val combinedLabel: String?
        get() =
            if (
                displayName.isEmpty() &&
                secondaryText.isEmpty() ||
                displayName.equals("unknown", true) ||
                secondaryText.equals("via cloaked", true)
            ) {
                null
            } else {
                "$displayName $secondaryText".trim()
            }
}
