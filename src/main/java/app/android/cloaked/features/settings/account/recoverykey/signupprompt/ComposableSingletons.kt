/*
 * Holds three composable lambdas, each created once with a fixed key and tracking off, that render
 * the save-key, confirmation and finished screens with empty callbacks.
 */
package app.android.cloaked.features.settings.account.recoverykey.signupprompt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.features.settings.account.recoverykey.save.RecoveryKeyCardUiModel

// Shared composable lambdas for the recovery key sign-up prompt screens
internal object ComposableSingletons {
    /**
     * Being a JVM field, the single shared lambda is read directly rather than through a getter.
     */
    @JvmField
    val contentLambdaOne: ComposableLambda = composableLambdaInstance(
        key = 475655499,
        tracked = false,
        block = @Composable {
            // Both callbacks do nothing, and the card shows the sample profile with a literal key.
            SaveRecoveryKeyUi({}, {}, RecoveryKeyCardUiModel(
                userProfile = UserProfile.Companion.sample,
                recoveryKey = "recovery_key"
            ))
        }
    )

    @JvmField
    val contentLambdaTwo: ComposableLambda = composableLambdaInstance(
        key = -354053846,
        tracked = false,
        block = @Composable { AreYouSureUi({}, {}) }
    )

    @JvmField
    val contentLambdaThree: ComposableLambda = composableLambdaInstance(
        key = -1942603343,
        tracked = false,
        block = @Composable { YoureAllSetUi({}) }
    )
}
