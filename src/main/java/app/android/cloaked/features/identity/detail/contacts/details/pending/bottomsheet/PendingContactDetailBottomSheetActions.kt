/*
 * Navigation callbacks of the sheet: open the activity detail or the identity.
 */
package app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet

interface PendingContactDetailBottomSheetActions {
    fun onViewActivityDetail()

    fun onViewIdentity()
}
