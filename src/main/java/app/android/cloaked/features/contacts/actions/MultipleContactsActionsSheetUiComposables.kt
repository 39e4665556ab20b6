/*
 * Holds fixed sample content for the multiple-contacts action sheet, with two rows, one for the
 * test email contact and one for the sample phone contact, both paired with the same sample cloak.
 */
package app.android.cloaked.features.contacts.actions

import androidx.compose.runtime.Composable

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.ContactWithCloak
import app.android.cloaked.domain.entities.EmailContact
import app.android.cloaked.domain.entities.PhoneContact

object MultipleContactsActionsSheetUiComposables {

    /**
     * Item and button clicks are empty lambdas, so taps here change nothing; each
     * ContactActionsListItem derives its id, display name, cloak name and thumbnail from its
     * wrapped pair when it is built.
     */
    val composableContent: @Composable () -> Unit = {
        MultipleContactsActionsContent(
            contacts = listOf(
                ContactActionsListItem(
                    ContactWithCloak(
                        contact = EmailContact.TEST_CONTACT,
                        cloak = Cloak.SAMPLE,
                    )
                ),
                ContactActionsListItem(
                    ContactWithCloak(
                        contact = PhoneContact.sample,
                        cloak = Cloak.SAMPLE
                    )
                )
            ),
            onItemClick = { },
            onButtonClick = { },
        )
    }
}
