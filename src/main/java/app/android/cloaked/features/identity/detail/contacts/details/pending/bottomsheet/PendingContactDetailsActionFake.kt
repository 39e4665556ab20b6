/*
 * Does nothing on every callback of both interfaces, so one instance can fill both action
 * parameters, as the preview does.
 */
package app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet

import app.android.cloaked.domain.entities.ContactId

internal class PendingContactDetailsActionFake :
    PendingContactDetailsAction,
    PendingContactDetailBottomSheetActions {
    override fun onViewActivityDetail() = Unit

    override fun onBlock(contactId: ContactId) = Unit

    override fun onViewIdentity() = Unit

    override fun onApprove(contactId: ContactId) = Unit
}
