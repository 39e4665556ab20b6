/*
 * Turns a stream of cloaks into contact-button states. Email editing is enabled only when the
 * cloak's email is a CloakedEmail, and phone editing only when its phone number is a
 * CloakedPhoneNumber.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.features.identity.components.InitContactButtonsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps [Cloak] to [InitContactButtonsState], emitting each mapped state downstream.
 */
class InitContactButtonsStateFlow(
    private val upstream: Flow<Cloak>,
) : Flow<InitContactButtonsState> {
    /**
     * Each call to collect collects the upstream again, so every collector gets its own run of the
     * mapping.
     */
    override suspend fun collect(collector: FlowCollector<InitContactButtonsState>) {
        // Emits one state per cloak, in upstream order. A null or non-cloaked email or phone value
        // fails its type check and yields false for that flag.
        upstream.collect { cloak ->
            collector.emit(
                InitContactButtonsState(
                    shouldEnableEditEmail = cloak.email is CloakedEmail,
                    shouldEnableEditPhone = cloak.phoneNumber is CloakedPhoneNumber,
                )
            )
        }
    }
}
