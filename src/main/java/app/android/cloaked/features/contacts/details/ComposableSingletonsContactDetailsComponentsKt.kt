/*
 * Provides a sample rendering of ContactDetailsHeader built from a fixed approved phone contact
 * and the placeholder identity thumbnail.
 */
package app.android.cloaked.features.contacts.details

import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState
import androidx.compose.runtime.Composable

/**
 * The contact's timestamp comes from LocalDateTime.now(), so it differs each time the lambda runs
 * while every other field stays fixed.
 */
object ComposableSingletonsContactDetailsComponentsKt {

    // Header preview with sample phone contact data
    @kotlin.jvm.JvmField
    val `lambda-1`: @Composable () -> Unit = {
        val now = java.time.LocalDateTime.now()
        ContactDetailsHeader(ContactUiState(PhoneContact(PhoneContactId(0L), "John", "Doe", ContactStatus.APPROVED, 0L, "+15051234567", "+16177654321", "", "", "Massachusetts", now), true), IdentityThumbnailUiModel.placeholder)
    }
}
