/*
 * Supplies the body of an AnimatedVisibility block: a full-width column holding a muted title and,
 * below it, a text-only button that runs the stored action. The title, button label and callback
 * are fixed when the object is built, and each invoke lays them out again the same way.
 */
package app.android.cloaked.features.design.components

import a0.Text
import A.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import c0.Composer
import G.Arrangement
import G.Column
import o0.Alignment
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class NetworkConfigSettingsItemLambda(
    private val title: String,
    private val actionLabel: String,
    private val onAction: () -> Unit
) : Lambda<Unit>(3),
    Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        p2: Int
    ) {
        // spacedBy(6.dp) puts exactly 6 dp between the title and the button, and the column aligns
        // both to the start edge.
        Column(
            modifier = Modifier.fillMaxWidth(1.0f),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The title uses the full width and the PrimaryDisabled colour in footnote style, so
            // it reads as secondary text above the action.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(1.0f),
                color = Colors.Primary.getPrimaryDisabled(),
                style = TextStyles.footnote,
            )

            // fullWidth = false keeps the button sized to its text. onAction is passed as it is,
            // so each click calls the same stored callback.
            textOnlyButton(text = actionLabel, fullWidth = false, onClick = onAction)
        }
    }
}
