/*
 * Implements every BreachesListActions callback as a no-op, so previews can render the list
 * without a view model.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.list

import app.android.cloaked.domain.entities.DataBreachId

class FakeBreachesListActions : BreachesListActions {

    override fun onBreachClick(id: DataBreachId) {}
    override fun onContinueClick() {}
    override fun onRetryLoadingClicked() {}
    override fun onBackClick() {}
}
