/*
 * Display data for the contact name button; logo and company may be absent.
 */
package app.android.cloaked.features.activity.init

data class ContactNameState(
    val name: String,
    val logoUrl: String?,
    val companyName: String?
)
