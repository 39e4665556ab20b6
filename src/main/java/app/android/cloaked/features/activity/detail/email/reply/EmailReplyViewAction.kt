/*
 * Declares the user actions the reply screen forwards: sending, editing, leaving.
 */
package app.android.cloaked.features.activity.detail.email.reply

interface EmailReplyViewAction {
    fun send()

    fun updateContent(
        content: String
    )

    fun goBack()

}
