package app.android.cloaked.features.datadeletion.onboarding

import app.android.cloaked.navigation.addDestination
import app.android.cloaked.navigation.addStartDestination
import navgraph.GraphBuilder

/**
 * Registers every data deletion onboarding screen on the graph; a destination left out here cannot
 * be navigated to.
 */
fun GraphBuilder.addDDOnboardingGraph() {
    // The start destination is registered through its own call, separate from the ordinary
    // destinations.
    addStartDestination(
        destination = DDOnboardingIntroStartDestination,
        screenContent = { DDOnboardingIntroStartScreen() }
    )
    addDestination(
        destination = DDOnboardingIntroDestination,
        screenContent = { DDOnboardingIntroScreen() }
    )
    addDestination(
        destination = DDOnboardingRemovalIntroDestination,
        screenContent = { DDOnboardingRemovalIntroScreen() }
    )
    addDestination(
        destination = DDOnboardingSetupIntroDestination,
        screenContent = { DDOnboardingSetupIntroScreen() }
    )
    addDestination(
        destination = DDOnboardingIdentityIntroDestination,
        screenContent = { DDOnboardingIdentityIntroScreen() }
    )
    addDestination(
        destination = DDOnboardingIdentityGenerationDestination,
        screenContent = { DDOnboardingIdentityGenerationScreen() }
    )
    addDestination(
        destination = DDOnboardingIdentityInboxDestination,
        screenContent = { DDOnboardingIdentityInboxScreen() }
    )
    addDestination(
        destination = DDOnboardingIdentityUsageDestination,
        screenContent = { DDOnboardingIdentityUsageScreen() }
    )
    addDestination(
        destination = DDOnboardingBreachesFlowDestination,
        screenContent = { DDOnboardingBreachesFlowScreen() }
    )
    // Registered through the companion declaration; the screen gets its breach id from the route
    // arguments, not from this lambda.
    addDestination(
        destination = DDOnboardingFixBreachDestination,
        screenContent = { DDOnboardingFixBreachScreen() }
    )
    addDestination(
        destination = DDOnboardingPasswordsFlowDestination,
        screenContent = { DDOnboardingPasswordsFlowScreen() }
    )
    // Registered through the companion declaration; the screen gets its arguments from the route,
    // including the optional domain and logo url.
    addDestination(
        destination = DDOnboardingGeneratedPasswordDestination,
        screenContent = { DDOnboardingGeneratedPasswordScreen() }
    )
    addDestination(
        destination = DDOnboardingPasswordImporterInfoDestination,
        screenContent = { DDOnboardingPasswordImporterInfoScreen() }
    )
    addDestination(
        destination = DDOnboardingOtherPlatformsInfoDestination,
        screenContent = { DDOnboardingOtherPlatformsInfoScreen() }
    )

}
