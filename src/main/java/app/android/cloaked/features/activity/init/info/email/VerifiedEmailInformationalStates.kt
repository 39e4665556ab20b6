/*
 * Read side of the email screen: a StateFlow of address strings to observe.
 */
package app.android.cloaked.features.activity.init.info.email

import kotlinx.coroutines.flow.StateFlow

interface VerifiedEmailInformationalStates {

    /**
     * current verified email addresses
     */
    val verifiedEmails: StateFlow<List<String>>
}
