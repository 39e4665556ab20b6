/*
 * Declares the four callbacks a breach list screen reports: breach taps, continue, retry loading,
 * and back.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.list

import app.android.cloaked.domain.entities.DataBreachId

interface BreachesListActions {
    fun onBreachClick(id: DataBreachId)
    fun onContinueClick()
    fun onRetryLoadingClicked()
    fun onBackClick()
}
