/*
 * A parcelable bottom-sheet type holding AccountRecoveryData, built on DefaultBottomSheet with
 * argument 16.
 */
package app.android.cloaked.features.identity.detail.settings.forwarding

import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

/**
 * Generated parceling requires the data field to be parcelable.
 */
@Parcelize
data class AccountRecoveryInformationalSheet(
  val data: AccountRecoveryData,
) : DefaultBottomSheet(16)
