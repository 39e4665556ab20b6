/*
 * Keeps composable lambdas for the contact details screen: an empty slot, two icons and two sample
 * renderings of ContactDetailsContent. One sample uses a phone contact and the other an email
 * contact, and each is paired with FakeContactDetailsActions.
 */
package app.android.cloaked.features.contacts.details

import X.f_2
import X.v_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.domain.entities.PhoneContact
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.detail.contacts.ContactUiState

object ComposableSingletonsContactDetailsScreenKt {

    /**
     * Renders nothing, for a slot that must be filled but should stay empty.
     */
    @kotlin.jvm.JvmField
    val `lambda-1`: @Composable () -> Unit = {
    }

    /**
     * A null content description makes accessibility services treat this icon as decorative.
     */
    @kotlin.jvm.JvmField
    val `lambda-2`: @Composable () -> Unit = {
        androidx.compose.material3.Icon(f_2.a(), null)
    }

    /**
     * This icon is described with a localized string resource, unlike the previous one.
     */
    @kotlin.jvm.JvmField
    val `lambda-3`: @Composable () -> Unit = {
        androidx.compose.material3.Icon(v_2.a(), stringResource(R.string.cc_action_delete_contact))
    }

    @kotlin.jvm.JvmField
    val `lambda-4`: @Composable () -> Unit = {
        val now = java.time.LocalDateTime.now()
        ContactDetailsContent(ContactDetailsUiState(ContactUiState(PhoneContact(0L, 0L, ContactStatus.APPROVED, "John", "Doe", "+15050000000", "+16179999999", "Original Name For Phone", null, "", now), true), "Amazon", false, IdentityThumbnailUiModel.placeholder), FakeContactDetailsActions())
    }

    /**
     * Email variant of the previous sample; both take their timestamp from LocalDateTime.now()
     * each time they run.
     */
    @kotlin.jvm.JvmField
    val `lambda-5`: @Composable () -> Unit = {
        val now = java.time.LocalDateTime.now()
        ContactDetailsContent(ContactDetailsUiState(ContactUiState(EmailContact(0L, 0L, ContactStatus.APPROVED, "John", "Jr", "random.test@random.id", "Original Name For Email", "random.test.ya@random.id", null, now), true), "Unnamed", false, IdentityThumbnailUiModel.placeholder), FakeContactDetailsActions())
    }
}
