package app.android.cloaked.features.breachdetection

import Ed.l0_2

/**
 * State is exposed as observable streams for the banner and list; the methods are user actions.
 */
interface DataBreachesComponent {
    val dataBreaches: l0_2<List<DataBreachUiModel>>
    val userEmail: l0_2<String>
    fun onDataBreachesBannerClicked()
    fun dismissBanner()
    val isLoading: l0_2<Boolean>
    fun refresh()
    fun dismissDataBreach(dataBreach: DataBreachUiModel)
    fun openDataBreach(dataBreach: DataBreachUiModel)
}
