/*
 * Defines the screen's user callbacks for navigation, calling, deletion, voicemail playback,
 * attachments, message editing and sending, and retry. It extends the pending-contact sheet
 * actions.
 */
package app.android.cloaked.features.activity.detail.textandphone

import app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet.PendingContactDetailsAction

interface ActivityTextAndCallDetailAction : PendingContactDetailsAction {
    fun onBackClick()

    fun onCallClick()

    fun onDeleteClick()

    fun onCallBackClick()

    fun onVoicemailPlayClick()

    fun onAttachClick()

    fun onMediaPickerClick()

    fun onMessageTextChanged(value: String)

    fun onSendClick()

    fun onCloseClick()

    fun onRetryClick()
}
