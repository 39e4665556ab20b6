package app.android.cloaked.features.datadeletion.onboarding.breaches.list

/**
 * No-op actions for previews; every callback is ignored.
 */
class FakeBreachesListActions : BreachesListActions {

    override fun onBreachClick(id: Long) {}
    override fun onContinueClick() {}
    override fun onLearnMoreClick() {}
    override fun onBackClick() {}
}
