package app.android.cloaked.features.datadeletion.onboarding.intro

import c0.k_2
import k0.a_2

internal object ComposableSingletonsDDOnboardingSetupIntroScreenKt {
    // Renders the setup intro screen; skipped when the composer reports nothing changed
    val content = a_2(
        1022968529,
        { it: k_2, count: Int ->
            if (count and 0xb == 2 && it.j()) {
                // Both checks must pass to skip; otherwise the screen is drawn again.
                it.G()
            } else {
                // The trailing zero passes no change flags to the screen.
                DDOnboardingSetupIntroScreen(it, 0)
            }
        },
        false
    )
}
