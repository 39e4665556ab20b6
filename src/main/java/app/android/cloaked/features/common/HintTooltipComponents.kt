/*
 * Shows a hint tooltip as a Balloon popup anchored to caller-supplied content, with an optional
 * title, a message and an optional acknowledge button. HintToolTipView builds the popup from
 * HintTooltipConfig and HintTooltipColors. It keeps the anchor's BalloonWindow in local state and
 * shows it on the side given by uiState.position whenever uiState.show becomes true.
 * HintToolTipContent draws the bubble body, and a button tap runs the caller's action and then
 * dismisses the window, which reaches onDismissed through the dismiss listener.
 */
package app.android.cloaked.features.common

import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.UnderlinedTextButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.colorForTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.compose.Balloon
import com.skydoves.balloon.compose.BalloonWindow
import com.skydoves.balloon.compose.rememberBalloonBuilder
import com.skydoves.balloon.compose.setArrowColor
import com.skydoves.balloon.compose.setBackgroundColor
import com.skydoves.balloon.compose.setOverlayColor
import kotlin.math.roundToInt

@Composable
fun HintToolTipView(
    uiState: HintToolTipUIState,
    config: HintTooltipConfig,
    onDismissed: () -> Unit,
    buttonAction: (() -> Unit)? = null,
    colors: HintTooltipColors = defaultColors(),
    content: @Composable () -> Unit
) {
    // Holds the anchor's BalloonWindow once the content lambda has run; until then it is null, so
    // showing the popup and the button's dismissal both do nothing.
    val windowRef = remember { mutableStateOf<BalloonWindow?>(null) }
    val overlayColor =
        colorForTheme(Colors.HintOverlay.hintScrim, Colors.HintOverlay.hintText)

    val balloon = rememberBalloonBuilder {
        width = Int.MIN_VALUE.dpToPx().roundToInt()
        height = Int.MIN_VALUE.dpToPx().roundToInt()
        paddingLeft = 16.dpToPx().roundToInt()
        paddingRight = 16.dpToPx().roundToInt()
        // Config margins and cornerRadius are in dp and are converted to pixels here; for example,
        // a 16 dp value on a display with density 2.0 becomes 32 px.
        marginTop = config.marginTop.dpToPx().roundToInt()
        marginLeft = config.marginLeft.dpToPx().roundToInt()
        marginRight = config.marginRight.dpToPx().roundToInt()
        marginBottom = config.marginBottom.dpToPx().roundToInt()
        cornerRadius = config.cornerRadius.dpToPx()
        // ALIGN_ANCHOR places the arrow relative to the anchor view rather than the bubble, and
        // arrowOffset then sets the arrow's position.
        setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        setIsVisibleArrow(true)
        arrowPosition = config.arrowOffset
        setArrowSize(config.arrowSize)
        setArrowColor(colors.containerColor)
        setBackgroundColor(colors.containerColor)
        // The overlay shape and its colour are applied only when overlayCircle is set; otherwise
        // the popup has no overlay.
        config.overlayCircle?.let {
            setOverlayShape(it)
            setOverlayColor(overlayColor)
        }
        setOnBalloonDismissListener(onDismissed)
        // Taps inside the bubble leave it open so the button can handle them, while touches
        // outside dismiss it and fire onDismissed.
        dismissWhenClicked = false
        dismissWhenTouchOutside = true
    }

    Balloon(
        builder = balloon,
        balloonContent = {
            HintToolTipContent(
                titleRes = uiState.headingResId,
                messageRes = uiState.messageResId,
                colors = colors,
                buttonAction = buttonAction?.let { action ->
                    {
                        // Runs the caller's action first, then dismisses; the dismissal fires the
                        // listener, so a button tap triggers both buttonAction and onDismissed.
                        action()
                        windowRef.value?.dismiss()
                    }
                }
            )
        },
        content = { window ->
            content()
            LaunchedEffect(Unit) {
                // Keyed on Unit, so the window is captured once while this content stays composed
                // and is not reassigned on recomposition.
                windowRef.value = window
            }
        }
    )

    // Re-runs only when show changes. If the window has not been captured yet, nothing is shown,
    // and nothing retries until show changes again. Offsets of 0, 0 place the bubble flush against
    // the chosen side.
    LaunchedEffect(uiState.show) {
        if (uiState.show) {
            when (uiState.position) {
                HintToolTipDisplayPosition.LEFT -> windowRef.value?.showAlignStart(0, 0)
                HintToolTipDisplayPosition.RIGHT -> windowRef.value?.showAlignEnd(0, 0)
                HintToolTipDisplayPosition.TOP -> windowRef.value?.showAlignTop(0, 0)
                HintToolTipDisplayPosition.BOTTOM -> windowRef.value?.showAlignBottom(0, 0)
            }
        }
    }
}

// Converts a dp value to pixels using the system display metrics.
private fun Number.dpToPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    )

@Composable
fun HintToolTipContent(
    titleRes: Int,
    messageRes: Int,
    colors: HintTooltipColors,
    buttonAction: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .widthIn(max = 280.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A title id of -1 means no title, so both the heading and its 8 dp spacer are left out.
        if (titleRes != -1) {
            Text(
                text = stringResource(id = titleRes),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colors.contentColor,
                style = TextStyles.captionMedium,
            )

            Spacer(modifier = Modifier.height(8.dp))
        }

        // A message id of -1 still draws the Text, but with an empty string instead of a resource
        // lookup.
        Text(
            text = if (messageRes == -1) "" else stringResource(id = messageRes),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colors.contentColor,
            style = TextStyles.hint,
        )

        // The button appears only when a callback is given; HintToolTipView passes one that also
        // dismisses the popup.
        if (buttonAction != null) {
            UnderlinedTextButton(
                text = stringResource(id = R.string.got_it_general),
                onClick = buttonAction,
                colors = ButtonDefaults.textButtonColors(
                    contentColor = colors.contentColor,
                ),
                padding = PaddingValues(0.dp),
            )
        }
    }
}

/**
 * Either colour can be overridden on its own; any colour not given comes from Colors.Surface and
 * Colors.Primary.
 */
@Composable
fun defaultColors(
    containerColor: Color = Colors.Surface.getSurface(),
    contentColor: Color = Colors.Primary.getPrimary(),
): HintTooltipColors {
    return HintTooltipColors(
        containerColor = containerColor,
        contentColor = contentColor,
    )
}
