/*
 * Read side of the phone screen: a StateFlow of phone number strings to observe.
 */
package app.android.cloaked.features.activity.init.info.phone

import kotlinx.coroutines.flow.StateFlow

interface VerifiedPhonesInformationalStates {

    /**
     * current verified phone numbers
     */
    val verifiedPhones: StateFlow<List<String>>
}
