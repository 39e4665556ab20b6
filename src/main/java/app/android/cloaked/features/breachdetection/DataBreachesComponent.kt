/*
 * Declares the state flows and callbacks that breach UI reads and calls: the breach list, user
 * email, a presence flag, and user actions.
 */
package app.android.cloaked.features.breachdetection

import kotlinx.coroutines.flow.StateFlow

interface DataBreachesComponent {
    val dataBreaches: StateFlow<List<DataBreachUiModel>>
    val userEmail: StateFlow<String>
    fun onDataBreachesBannerClicked()
    fun onLearnHowClicked()
    val hasDataBreaches: StateFlow<Boolean>
    fun onBackClicked()
    fun dismissDataBreach(dataBreach: DataBreachUiModel)
    fun openDataBreach(dataBreach: DataBreachUiModel)
}
