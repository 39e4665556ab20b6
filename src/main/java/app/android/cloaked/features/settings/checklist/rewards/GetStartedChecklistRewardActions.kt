/*
 * Marker interface with no members; the reward view model implements it.
 */
package app.android.cloaked.features.settings.checklist.rewards

interface GetStartedChecklistRewardActions
