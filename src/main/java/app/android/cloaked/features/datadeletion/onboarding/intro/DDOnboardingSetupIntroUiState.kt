package app.android.cloaked.features.datadeletion.onboarding.intro

/**
 * One setup row: planId selects the tap's flow; label is a string resource.
 */
data class DDOnboardingSetupIntroUiState(
    val planId: Int,
    val isCompleted: Boolean,
    val minutesToComplete: Int,
    val cornerImage: Int,
    val label: Int,
)
