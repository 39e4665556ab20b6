/*
 * Holds composable lambdas, including one that renders the add-email content with fixed sample
 * values: busy off and saving disabled.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.addemail

import a0.S2_2
import androidx.compose.runtime.Composable
import app.android.cloaked.R
import O0.e_2
import U.b_2

val breachesAddEmailLambda2 =
    @Composable {
        // The callbacks do nothing, so this rendering never changes its input or saves.
        DDOnboardingAddEmailContent(
            error = null,
            input = "abc@def.gh",
            onInputChanged = {},
            onSaveClicked = {},
            isBusy = false,
            isEnabled = false
        )
    }

val breachesAddEmailLambda5 =
    @Composable {
        S2_2.b(b_2.a(), e_2.a(R.string.back))
    }
