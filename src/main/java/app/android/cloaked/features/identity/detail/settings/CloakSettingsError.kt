/*
 * Pairs a CloakSettingsErrorType with the RequestError that caused it, as one data holder.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.datasource.network.base.RequestError

data class CloakSettingsError(val type: CloakSettingsErrorType,
                              val cause: RequestError)
