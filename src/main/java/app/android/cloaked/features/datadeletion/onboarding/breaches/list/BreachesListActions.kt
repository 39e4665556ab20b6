package app.android.cloaked.features.datadeletion.onboarding.breaches.list

/**
 * Callbacks raised by the breaches list screen; a breach click passes the raw id as a Long.
 */
interface BreachesListActions {
    fun onBreachClick(id: Long)
    fun onContinueClick()
    fun onLearnMoreClick()
    fun onBackClick()
}
