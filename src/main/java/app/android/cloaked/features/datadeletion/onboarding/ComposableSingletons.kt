/*
 * Holds one prebuilt composable lambda for each data deletion onboarding screen, so each
 * destination reuses the same lambda object instead of allocating a new one on every composition.
 * Each entry wraps a screen call in composableLambdaInstance with its own integer key and tracking
 * turned off. Each body ignores both of its arguments and draws one screen with no parameters. The
 * values are plain vals inside nested objects, created once when the object is first accessed and
 * then shared by every caller.
 */
package app.android.cloaked.features.datadeletion.onboarding

import A.p_2
import A3.j_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.android.cloaked.features.datadeletion.onboarding.breaches.breachesUi
import app.android.cloaked.features.datadeletion.onboarding.breaches.generate.DDOnboardingFixBreachUi
import app.android.cloaked.features.datadeletion.onboarding.identity.DDonBoardingIdentityIntroScreen
import app.android.cloaked.features.datadeletion.onboarding.identity.explanation.inbox.DDonBoardingIdentityInboxScreen
import app.android.cloaked.features.datadeletion.onboarding.identity.explanation.usage.DDonBoardingIdentityUsageScreen
import app.android.cloaked.features.datadeletion.onboarding.identity.generate.DDonBoardingIdentityGenerationScreen
import app.android.cloaked.features.datadeletion.onboarding.intro.DDOnboardingIntroScreen
import app.android.cloaked.features.datadeletion.onboarding.intro.DDOnboardingRemovalIntroScreen
import app.android.cloaked.features.datadeletion.onboarding.intro.DDOnboardingSetupIntroScreen
import app.android.cloaked.features.datadeletion.onboarding.outro.platforms.OtherPlatformsInfoScreen
import app.android.cloaked.features.datadeletion.onboarding.passwords.DDCreatePasswordUi
import app.android.cloaked.features.datadeletion.onboarding.passwords.generated.DDGeneratedPasswordUi
import app.android.cloaked.features.datadeletion.onboarding.passwords.importer.PasswordImporterInfoUi

/**
 * Shared composable lambdas for the data deletion onboarding destinations.
 */
internal object ComposableSingletons {

    /**
     * Groups the lambdas the onboarding navigation reads by field name, so renaming a field breaks
     * the code that references it.
     */
    object DDOnboardingNavigationKt {
        /**
         * The first argument is the group key Compose uses to identify this lambda, so every entry
         * here keeps a distinct key. False marks the lambda as untracked, which suits a lambda
         * that captures nothing and is never replaced.
         */
        val introScreenLambda = composableLambdaInstance(
            1919512577,
            false
        ) @Composable { _: p_2, _: j_2 ->
            DDOnboardingIntroScreen()
        }

        /**
         * Draws the same intro screen as introScreenLambda but under a different key, so Compose
         * treats the two as separate groups.
         */
        val introScreenFlowLambda = composableLambdaInstance(
            -738114440,
            false
        ) @Composable { _: p_2, _: j_2 ->
            DDOnboardingIntroScreen()
        }

        val removalIntroLambda = composableLambdaInstance(
            -1010550727,
            false
        ) @Composable { _: p_2, _: j_2 ->
            DDOnboardingRemovalIntroScreen()
        }

        val setupIntroLambda = composableLambdaInstance(
            -1282987014,
            false
        ) @Composable { _: p_2, _: j_2 ->
            DDOnboardingSetupIntroScreen()
        }

        val identityIntroLambda = composableLambdaInstance(
            -1555423301,
            false
        ) @Composable { _: p_2, _: j_2 ->
            DDonBoardingIdentityIntroScreen()
        }

        val identityGenerationLambda = composableLambdaInstance(
            -1827859588,
            false
        ) @Composable { _: p_2, _: j_2 ->
            DDonBoardingIdentityGenerationScreen()
        }

        val identityInboxLambda = composableLambdaInstance(
            -2100295875,
            false
        ) @Composable { _: p_2, _: j_2 ->
            DDonBoardingIdentityInboxScreen()
        }

        val identityUsageLambda = composableLambdaInstance(
            1922235134,
            false
        ) @Composable { _: p_2, _: j_2 ->
            DDonBoardingIdentityUsageScreen()
        }

        val breachesIntroLambda = composableLambdaInstance(
            1649798847,
            false
        ) @Composable { _: p_2, _: j_2 ->
            breachesUi()
        }

        val fixBreachLambda = composableLambdaInstance(
            1377362560,
            false
        ) @Composable { _: p_2, _: j_2 ->
            DDOnboardingFixBreachUi()
        }

        val createPasswordLambda = composableLambdaInstance(
            212482066,
            false
        ) @Composable { _: p_2, _: j_2 ->
            DDCreatePasswordUi()
        }

        val generatedPasswordLambda = composableLambdaInstance(
            -59954221,
            false
        ) @Composable { _: p_2, _: j_2 ->
            DDGeneratedPasswordUi()
        }

        val passwordImporterInfoLambda = composableLambdaInstance(
            -332390508,
            false
        ) @Composable { _: p_2, _: j_2 ->
            PasswordImporterInfoUi()
        }

        /**
         * Last entry: a new onboarding screen needs its own field here, with a key that no other
         * entry uses.
         */
        val otherPlatformsInfoLambda = composableLambdaInstance(
            -604826795,
            false
        ) @Composable { _: p_2, _: j_2 ->
            OtherPlatformsInfoScreen()
        }
    }
}
