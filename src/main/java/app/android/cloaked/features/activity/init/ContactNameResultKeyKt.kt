package app.android.cloaked.features.activity.init

/**
 * The navigation result key under which the contact name input sends the picked name back to the
 * screen that opened it.
 */
enum class ContactNameResultKey(val key: String) {
    Email("email_contact_name_result"),
    Text("text_contact_name_result"),
    Call("call_contact_name_result")
}
