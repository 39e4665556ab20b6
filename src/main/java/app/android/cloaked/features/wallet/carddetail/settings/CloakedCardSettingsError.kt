/*
 * Pairs a request error with a CloakedCardSettingsErrorType value that classifies it.
 */
package app.android.cloaked.features.wallet.carddetail.settings

import app.android.cloaked.datasource.network.base.RequestError

data class CloakedCardSettingsError(
    val requestError: RequestError,
    val type: CloakedCardSettingsErrorType
)
