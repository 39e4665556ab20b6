/*
 * Callbacks for dismissing and for picking an email id, which may be null.
 */
package app.android.cloaked.features.activity.detail.email.forwarding

interface EmailForwardingActions {
    fun onDismiss()
    fun onEmailIdSelected(emailId: Long?)
}
