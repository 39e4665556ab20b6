/*
 * Open parcelable base holding the cloak ID, which the recovery data subclasses override.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class AccountRecoveryData(open val cloakID: Long) : Parcelable
