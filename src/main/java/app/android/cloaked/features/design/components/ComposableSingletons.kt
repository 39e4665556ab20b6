/*
 * Holds fixed composable sample content as singleton lambdas, grouped into nested objects by the
 * component they show: pill buttons, an alert icon, dialogs, a date picker and identity email
 * inputs. Each lambda takes a Composer and a changed bitmask. It skips when nothing changed and
 * the composer allows skipping; otherwise it emits hard-coded arguments with no-op callbacks. No
 * mutable state is shared between the lambdas. identityInputLambda2 reuses identityInputLambda1 as
 * its content, so it depends on that lambda being initialized first.
 */
package app.android.cloaked.features.design.components

import Ed.n0_2
import V.j_2
import X.C_2
import X.v0_2
import a0.S2_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.constants.CloakedButtonState
import java.time.LocalDate

/**
 * Kotlin initializes each nested object on first access, so every lambda here is built once and
 * then reused by all callers.
 */
object ComposableSingletons {

    object CloakedPillButtonKt {
        /**
         * Stacks two pill buttons at the top-start of a Column so the EMPTY and INVALID states can
         * be compared.
         */
        val pillButtonsLambda = k0.a_2(
            -552740789,
            { composer: Composer, changed: Int ->
                // Skips recomposition when the arguments are unchanged.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    // Skipping reuses the content emitted last time. Bitmask example: changed = 2
                    // gives 2 and 0xb = 2, so it skips if the composer is skipping; changed = 3
                    // gives 3, so it recomposes.
                    composer.skipToGroupEnd()
                } else {
                    Column(Modifier, Arrangement.Top, Alignment.Start, { _: ColumnScope, _: Composer, _: Int ->
                        CloakedPillButton(
                            PillButtonState(CloakedButtonState.EMPTY),
                            { },
                            null,
                            null,
                            null,
                            null,
                            "button",
                            true,
                            null,
                            C_2.a(),
                            0L,
                            composer,
                            14155824,
                            0,
                            1340
                        )
                        // Matches the first call except for the INVALID state and j_2.a() in place
                        // of C_2.a().
                        CloakedPillButton(
                            PillButtonState(CloakedButtonState.INVALID),
                            { },
                            null,
                            null,
                            null,
                            null,
                            "button",
                            true,
                            null,
                            j_2.a(),
                            0L,
                            composer,
                            14155824,
                            0,
                            1340
                        )
                    }, composer, 0, 0)
                }
            },
            false
        )

        /**
         * Passes the "alert" text, a 24 dp size and the light alert variant colour to S2_2.b.
         */
        val alertLambda = k0.a_2(
            -2013379234,
            { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    S2_2.b(
                        v0_2.a(),
                        "alert",
                        Modifier.size(24.dp),
                        Colors.Alert.alertLightVariant,
                        composer,
                        3504,
                        0
                    )
                }
            },
            false
        )
    }

    object DialogsKt {
        val dialogLambda1 = k0.a_2(
            -1515123811,
            { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The four strings are looked up through the composer by resource id, and they
                    // fill the title, message, confirm and dismiss slots in that order.
                    val titleText = O0.e_2.a(2131953369, composer)
                    val messageText = O0.e_2.a(2131953370, composer)
                    val confirmText = O0.e_2.a(2131953367, composer)
                    val dismissText = O0.e_2.a(2131953368, composer)
                    // The colour comes from getAlert, which reads through the composer, unlike the
                    // alertLightVariant property used in alertLambda.
                    val alertColor = Colors.Alert.getAlert(composer)
                    // All three callbacks are empty, so clicking confirm or dismiss has no effect.
                    StandardAlertDialog(
                        {},
                        confirmText,
                        {},
                        dismissText,
                        0L,
                        alertColor,
                        {},
                        titleText,
                        messageText,
                        composer,
                        1573254,
                        16
                    )
                }
            },
            false
        )

        val dialogLambda2 = k0.a_2(
            1467467968,
            { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Uses the camera-permission denial title and subtitle, and both callbacks do
                    // nothing.
                    PermissionAlertDialog(
                        R.string.camera_permission_denial_title,
                        R.string.camera_permission_denial_subtitle,
                        {},
                        { },
                        composer,
                        3510,
                        0
                    )
                }
            },
            false
        )

        val dateDialogLambda = k0.a_2(
            738755905,
            { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val rememberDatePickerController = Qa.e_2.b(composer)
                    // Read again on every pass that does not skip, so the initial date follows the
                    // system clock in the default time zone.
                    val now: LocalDate = LocalDate.now()
                    // The predicate returns true for every date, so none is excluded, and the
                    // selection callback discards the chosen date.
                    DatePickerMaterialDialog(
                        "Select Date",
                        now,
                        { _: LocalDate -> true },
                        rememberDatePickerController,
                        { _: LocalDate -> },
                        null,
                        0,
                        0,
                        composer,
                        25030,
                        224
                    )
                    // Runs after the dialog call on every non-skipped pass, always passing true to
                    // the controller.
                    rememberDatePickerController.a(true)
                }
            },
            false
        )
    }

    object IdentityAddEditInputViewKt {
        val identityInputLambda1 = k0.a_2(
            -379189839,
            { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier.fillMaxWidth()
                    val inputState = n0_2.a("")
                    // The text stays empty and the change handler ignores input, so this renders a
                    // fixed, empty field.
                    EmailAddressInput("", { _: String -> }, modifier, null, true, null, inputState, composer, 2122166, 40)
                }
            },
            false
        )

        val identityInputLambda2 = k0.a_2(
            1073297525,
            { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // identityInputLambda1 is used as the container's content. It is declared
                    // earlier in the same object, so it is already initialized when this property
                    // is.
                    IdentityAddEditInputContainerView("user@test.com", false, identityInputLambda1, composer, 390, 2)
                }
            },
            false
        )
    }

    // Empty composable content.
    object MultipleBottomSheetsScaffoldLambda1 : (Composer, Int) -> Unit {
        /**
         * Implements the function type directly instead of going through k0.a_2. When it does not
         * skip, it returns without emitting anything.
         */
        override fun invoke(composer: Composer, changed: Int) {
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
