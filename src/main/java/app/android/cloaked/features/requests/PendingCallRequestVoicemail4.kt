/*
 * Holds the arguments of PendingCallRequestVoicemail and, when invoked with a Composer, calls it
 * again with the same values.
 */
package app.android.cloaked.features.requests

import app.android.cloaked.datasource.network.base.RequestError
import app.android.cloaked.domain.entities.CallVoicemail
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.Unit

// Restarts the voicemail request composable with the same arguments when its scope is invalidated.
internal class PendingCallRequestVoicemail4(
    private val voicemail: CallVoicemail?,
    private val onError: (RequestError) -> Unit,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming i is ignored; the stored flags are ORed with 1 and passed through
     * updateChangedFlags before the call, so the stored arguments are reused unchanged.
     */
    override fun invoke(composer: Composer, i: Int) {
        PendingCallRequestVoicemail(
            voicemail,
            onError,
            onPrimaryAction,
            onSecondaryAction,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }
}
