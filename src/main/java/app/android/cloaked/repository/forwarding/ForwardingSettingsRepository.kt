/*
 * Write contract for global forwarding settings, where a failure comes back as a Result.
 */
package app.android.cloaked.repository.forwarding

import app.android.cloaked.domain.entities.AccountForwardingSetting

interface ForwardingSettingsRepository {
    suspend fun saveGlobalForwardingSettings(setting: AccountForwardingSetting): Result<Unit>
}
