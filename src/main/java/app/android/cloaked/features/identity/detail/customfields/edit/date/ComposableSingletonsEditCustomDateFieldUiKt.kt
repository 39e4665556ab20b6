/*
 * Keeps one reusable composable lambda that draws the custom date field editor with fixed sample
 * state and callbacks that do nothing, so the editor renders without any backing logic.
 */
package app.android.cloaked.features.identity.detail.customfields.edit.date

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import java.time.LocalDate

object `ComposableSingletons$EditCustomDateFieldUiKt` {
    val `lambda-1`: ComposableLambda = composableLambdaInstance(
        721368612,
        false) { composer: Composer, i: Int ->
        if ((i and 0xb) != 2 || !composer.skipping) {
            // Read on every run that is not skipped, so the shown date follows the device clock.
            val date = LocalDate.now()
            EditCustomDateFieldContent(
                EditCustomDateFieldUiState("My custom field", date, true, false),
                { _: String -> },
                { _: LocalDate -> },
                { },
                composer,
                3512
            )
        } else {
            // Taken when the composer reports it can skip, which keeps the earlier output.
            composer.skipToGroupEnd()
        }
    }
}
