package app.android.cloaked.features.datadeletion.onboarding

import app.android.cloaked.navigation.addDestination
import androidx.navigation.NavGraphBuilder

/**
 * Registers every data deletion onboarding screen on the graph; a destination left out here cannot
 * be navigated to.
 */
fun NavGraphBuilder.addDDOnboardingGraph() {
    // The start destination is registered through its own call, separate from the ordinary
    // destinations.
    addDestination(
        destination = DDOnboardingIntroStartDestination,
        content = { DDOnboardingIntroStartScreen() }
    )
    addDestination(
        destination = DDOnboardingIntroDestination,
        content = { DDOnboardingIntroScreen() }
    )
    addDestination(
        destination = DDOnboardingRemovalIntroDestination,
        content = { DDOnboardingRemovalIntroScreen() }
    )
    addDestination(
        destination = DDOnboardingSetupIntroDestination,
        content = { DDOnboardingSetupIntroScreen() }
    )
    addDestination(
        destination = DDOnboardingIdentityIntroDestination,
        content = { DDOnboardingIdentityIntroScreen() }
    )
    addDestination(
        destination = DDOnboardingIdentityGenerationDestination,
        content = { DDOnboardingIdentityGenerationScreen() }
    )
    addDestination(
        destination = DDOnboardingIdentityInboxDestination,
        content = { DDOnboardingIdentityInboxScreen() }
    )
    addDestination(
        destination = DDOnboardingIdentityUsageDestination,
        content = { DDOnboardingIdentityUsageScreen() }
    )
    addDestination(
        destination = DDOnboardingBreachesFlowDestination,
        content = { DDOnboardingBreachesFlowScreen() }
    )
    // Registered through the companion declaration; the screen gets its breach id from the route
    // arguments, not from this lambda.
    addDestination(
        destination = DDOnboardingFixBreachDestination,
        content = { DDOnboardingFixBreachScreen() }
    )
    addDestination(
        destination = DDOnboardingPasswordsFlowDestination,
        content = { DDOnboardingPasswordsFlowScreen() }
    )
    // Registered through the companion declaration; the screen gets its arguments from the route,
    // including the optional domain and logo url.
    addDestination(
        destination = DDOnboardingGeneratedPasswordDestination,
        content = { DDOnboardingGeneratedPasswordScreen() }
    )
    addDestination(
        destination = DDOnboardingPasswordImporterInfoDestination,
        content = { DDOnboardingPasswordImporterInfoScreen() }
    )
    addDestination(
        destination = DDOnboardingOtherPlatformsInfoDestination,
        content = { DDOnboardingOtherPlatformsInfoScreen() }
    )

}
