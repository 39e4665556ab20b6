/*
 * Lays out a row component's children horizontally. renderRow picks the arrangement from the
 * distribution and provides ROW as the parent layout and the style's text style to everything
 * below. It then wraps each child in ItemBox and renders it through renderComponent. ItemBox
 * decides for each child whether it takes a weighted share of the row and where it sits inside its
 * cell.
 */
package app.ui.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.e_2
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import components.Component
import graphics.textStyle
import graphics.toVerticalAlignment
import layouts.DistributedArrangement
import layouts.SpacedArrangement
import pages.LocalParentLayout
import pages.ParentLayout
import styles.Distribution

/**
 * Renders a row component, laying out its children horizontally.
 */
@Composable
fun Component.Row.renderRow(
    modifier: Modifier
) {
    // Children whose own style gives no vertical alignment fall back to this value, which itself
    // defaults to centred.
    val verticalAlignment = style.toVerticalAlignment(Alignment.CenterVertically)
    val rowModifier = e_2.a(modifier)
    // Only ordinals 0 and 1 are handled, so any further distribution constant throws during
    // composition.
    val horizontalArrangement = when (distribution.ordinal) {
        0 -> SpacedArrangement(spacing)
        1 -> DistributedArrangement(spacing)
        else -> throw NoWhenBranchMatchedException()
    }

    Row(
        modifier = rowModifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment
    ) {
        CompositionLocalProvider(LocalParentLayout provides ParentLayout.ROW) {
            ProvideTextStyle(textStyle(style)) {
                children.forEach {
                    ItemBox(distribution, it, verticalAlignment) {
                        it.renderComponent()
                    }
                }
            }
        }
    }
}

/**
 * Wraps one child of a row in a box aligned by the child's style.
 * Equal distribution and zero-size spacers give the child an equal share of the row.
 */
@Composable
fun RowScope.ItemBox(
    distribution: Distribution,
    component: Component,
    verticalAlignment: Alignment.Vertical,
    content: @Composable BoxScope.() -> Unit
) {
    // Weight with fill splits the width left over after unweighted children. For example, two
    // zero-size spacers beside one fixed child each take half of the leftover, and under EQUAL
    // every child gets the same share.
    val itemModifier = Modifier
        .align(component.style.toVerticalAlignment(verticalAlignment))
        .then(
            if (distribution == Distribution.EQUAL || component is Component.Spacer && component.size == 0.0)
                Modifier.weight(1f, true)
            else Modifier
        )
    // Ordinal 0 maps to start, 1 to centre and 2 to end, while a null or any other alignment
    // centres the child in its cell.
    val contentAlignment = when (component.style.horizontalAlignment?.ordinal) {
        0 -> Alignment.CenterStart
        1 -> Alignment.Center
        2 -> Alignment.CenterEnd
        else -> Alignment.Center
    }

    Box(
        modifier = itemModifier,
        contentAlignment = contentAlignment
    ) {
        content()
    }
}
