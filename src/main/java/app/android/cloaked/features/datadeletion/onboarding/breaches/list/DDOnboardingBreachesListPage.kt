package app.android.cloaked.features.datadeletion.onboarding.breaches.list

/**
 * What the breaches list screen shows: the progress view, the error view or the found breaches.
 */
enum class DDOnboardingBreachesListPage {
    Loading,
    Error,
    Items,
}
