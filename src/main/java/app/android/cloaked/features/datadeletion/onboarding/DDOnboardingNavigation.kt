/*
 * Registers every data deletion onboarding screen on a navigation graph by pairing each
 * destination declaration with the composable that renders it. Fourteen destinations are added,
 * each once. Routes, arguments, transitions and bar styles all come from the declarations, so this
 * function only maps routes to content. The start and intro routes both show
 * DDOnboardingIntroScreen.
 */
package app.android.cloaked.features.datadeletion.onboarding

import app.android.cloaked.features.datadeletion.onboarding.breaches.DDOnboardingBreachesUi
import app.android.cloaked.features.datadeletion.onboarding.breaches.generate.DDOnboardingFixBreachUi
import app.android.cloaked.features.datadeletion.onboarding.identity.DDonBoardingIdentityIntroScreen
import app.android.cloaked.features.datadeletion.onboarding.identity.explanation.inbox.DDonBoardingIdentityInboxScreen
import app.android.cloaked.features.datadeletion.onboarding.identity.explanation.usage.DDonBoardingIdentityUsageScreen
import app.android.cloaked.features.datadeletion.onboarding.identity.generate.DDonBoardingIdentityGenerationScreen
import app.android.cloaked.features.datadeletion.onboarding.intro.DDOnboardingIntroScreen
import app.android.cloaked.features.datadeletion.onboarding.intro.DDOnboardingRemovalIntroScreen
import app.android.cloaked.features.datadeletion.onboarding.intro.DDOnboardingSetupIntroScreen
import app.android.cloaked.features.datadeletion.onboarding.outro.platforms.OtherPlatformsInfoUi
import app.android.cloaked.features.datadeletion.onboarding.passwords.DDCreatePasswordUi
import app.android.cloaked.features.datadeletion.onboarding.passwords.generated.DDGeneratedPasswordUi
import app.android.cloaked.features.datadeletion.onboarding.passwords.importer.PasswordImporterInfoUi
import app.android.cloaked.navigation.addDestination
import androidx.navigation.NavGraphBuilder

/**
 * Called inside a navigation host's graph builder, since it extends NavGraphBuilder. Navigating to
 * an onboarding route that is not registered here fails, so each new destination needs a matching
 * call.
 */
fun NavGraphBuilder.addDDOnboardingGraph() {
    // Shares DDOnboardingIntroScreen with the next entry, so the two routes differ only in route
    // string, transition and bar styles, not in content.
    addDestination(
        destination = DDOnboardingIntroStartDestination,
        content = { DDOnboardingIntroScreen() }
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
        content = { DDonBoardingIdentityIntroScreen() }
    )
    addDestination(
        destination = DDOnboardingIdentityGenerationDestination,
        content = { DDonBoardingIdentityGenerationScreen() }
    )
    addDestination(
        destination = DDOnboardingIdentityInboxDestination,
        content = { DDonBoardingIdentityInboxScreen() }
    )
    addDestination(
        destination = DDOnboardingIdentityUsageDestination,
        content = { DDonBoardingIdentityUsageScreen() }
    )
    addDestination(
        destination = DDOnboardingBreachesFlowDestination,
        content = { DDOnboardingBreachesUi() }
    )
    // The class name here resolves to its companion object, so the declaration and its required
    // breach id argument are registered, not an instance for a particular breach.
    addDestination(
        destination = DDOnboardingFixBreachDestination,
        content = { DDOnboardingFixBreachUi() }
    )
    addDestination(
        destination = DDOnboardingPasswordsFlowDestination,
        content = { DDCreatePasswordUi() }
    )
    // The companion is registered here too, carrying the required domain name and icon arguments
    // and the optional domain and logo URL.
    addDestination(
        destination = DDOnboardingGeneratedPasswordDestination,
        content = { DDGeneratedPasswordUi() }
    )
    addDestination(
        destination = DDOnboardingPasswordImporterInfoDestination,
        content = { PasswordImporterInfoUi() }
    )
    addDestination(
        destination = DDOnboardingOtherPlatformsInfoDestination,
        content = { OtherPlatformsInfoUi() }
    )

}
