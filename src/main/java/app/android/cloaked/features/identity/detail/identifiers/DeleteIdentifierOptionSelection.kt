package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.features.identity.detail.identifiers.options.DefaultCloakIdentifierOptionData
import app.android.cloaked.features.identity.detail.identifiers.options.delete.IdentifierDeleteData
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal class DeleteIdentifierOptionSelection(
    private val viewModel: CloakIdentifiersDetailViewModel,
    private val option: DefaultCloakIdentifierOptionData
) {
    /**
     * Waits 400 ms before emitting the delete request, then publishes the option's value, type and
     * verification status on the view model's delete event stream.
     */
    suspend operator fun invoke() {
        delay(400.milliseconds)
        IdentifierDeleteData(
            option.value,
            option.type,
            option.isVerified()
        ).run {
            viewModel.identifierDeleteEvents.emit(this)
        }
    }
}
