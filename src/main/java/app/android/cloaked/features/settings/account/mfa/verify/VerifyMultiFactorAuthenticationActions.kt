/*
 * Declares the MFA actions: choosing a verification method and creating a device for a contact.
 */
package app.android.cloaked.features.settings.account.mfa.verify

import app.android.cloaked.domain.entities.MfaContact
import app.android.cloaked.domain.entities.MfaMethodType

interface VerifyMultiFactorAuthenticationActions {
    fun onMethodSelected(type: MfaMethodType)
    fun onCreateDevice(contact: MfaContact)
}
