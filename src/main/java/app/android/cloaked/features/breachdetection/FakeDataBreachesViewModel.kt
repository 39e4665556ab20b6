/*
 * Supplies DataBreachesComponent with hard-coded values so screens can be drawn without network or
 * storage. Each property getter builds a new flow on every read, so nothing a caller does changes
 * what is shown.
 */
package app.android.cloaked.features.breachdetection

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.android.cloaked.domain.entities.DataBreachId
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import java.time.LocalDate

/**
 * Fixed sample state for previews: one breach dated today, a demo email, and breaches always shown;
 * every action is a no-op.
 */
class FakeDataBreachesViewModel : DataBreachesComponent {
    /**
     * Because this getter runs on each access, breachDate is read from the clock at that moment,
     * and each read returns a distinct flow holding a one-item list.
     */
    override val dataBreaches: StateFlow<List<DataBreachUiModel>>
        get() = MutableStateFlow(
            listOf(
                DataBreachUiModel(
                    id = DataBreachId(1L),
                    thumbnail = IdentityThumbnailUiModel.placeholder,
                    name = "Amazon",
                    domain = "amazon.com",
                    breachDate = LocalDate.now(),
                    dismissed = false
                )
            )
        )

    override val userEmail: StateFlow<String>
        get() = MutableStateFlow("test@demo.example")

    override val hasDataBreaches: StateFlow<Boolean>
        get() = MutableStateFlow(true)

    override fun dismissDataBreach(breach: DataBreachUiModel) {
    }

    override fun openDataBreach(breach: DataBreachUiModel) {
    }

    override fun onLearnHowClicked() {
    }

    override fun onDataBreachesBannerClicked() {
    }

    override fun onBackClicked() {
    }
}
