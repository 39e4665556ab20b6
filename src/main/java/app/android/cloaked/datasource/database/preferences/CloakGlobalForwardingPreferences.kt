/*
 * Lets callers read and toggle whether the email and phone forwarding prompts should appear.
 */
package app.android.cloaked.datasource.database.preferences

interface CloakGlobalForwardingPreferences {
    fun shouldShowEmailForwardingPrompt(): Boolean

    fun setShowEmailForwardingPrompt(show: Boolean)

    fun setShowPhoneForwardingPrompt(show: Boolean)

    fun shouldShowPhoneForwardingPrompt(): Boolean
}
