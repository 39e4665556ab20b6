/*
 * Draws the debugger's bottom toast from the toast value held in DebuggerState. showToast picks a
 * renderer by the value's subtype, and null draws nothing. Each renderer first lays an invisible
 * full-size click layer over the box that forwards taps to toast.onClick. It then animates a
 * rounded panel in at the bottom centre while the state holds a toast. A LaunchedEffect keyed on
 * that same state value calls toast.dismiss() from inside the panel's content.
 */
package app.debugger.toast

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import app.debugger.model.Toast
import app.debugger.theme.LocalDebuggerColors

/**
 * Success variant: the panel shows the quoted file name in bold, followed by a resource string in
 * normal weight, at a fixed 64dp height.
 */
@Composable
fun BoxScope.showCaptureSuccessToast(
    toast: Toast.CaptureSuccess,
    debuggerState: DebuggerState,
) {
    // Remembered so the same source survives recomposition. With indication = null, taps on the
    // invisible layer show no ripple or highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // Invisible layer over the whole box that takes the clicks while the toast is shown
    Spacer(
        modifier = Modifier
            .matchParentSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = toast.onClick,
            )
            .testTag("capture-success-toast")
    )
    // Visibility follows whether any toast is stored. It is not tied to this toast instance, so a
    // different non-null toast keeps the panel shown.
    AnimatedVisibility(
        visible = debuggerState.toast.value != null,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(20.dp)
    ) {
        val colors = LocalDebuggerColors.current
        Row(
            modifier = Modifier
                .background(
                    color = colors.background,
                    shape = RoundedCornerShape(6.dp)
                )
                .fillMaxWidth()
                .height(64.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The two styled spans differ only in weight. For filename report.png the text reads
            // "report.png" in bold, then a space, then the success string in normal weight. The
            // trailing space sits inside the bold span and keeps the two parts apart.
            Text(buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = colors.text,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                ) {
                    append("\"")
                    append(toast.filename)
                    append("\" ")
                }
                withStyle(
                    style = SpanStyle(
                        color = colors.text,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                    )
                ) {
                    append(stringResource(id = R.string.toast_capture_success_2))
                }
            },
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                ),
            )
        }
        // Starts when the panel content enters composition and restarts, cancelling the running
        // coroutine, whenever the stored toast value changes. It is also cancelled if the content
        // leaves composition.
        LaunchedEffect(debuggerState.toast.value) {
            toast.dismiss()
        }
    }
}

/**
 * Failure variant. If the toast carries details, it shows their title over their subtitle.
 * Otherwise it shows a generic message with an outlined action button at the end that calls
 * toast.onAction.
 */
@Composable
fun BoxScope.showCaptureFailureToast(
    toast: Toast.CaptureFailure,
    debuggerState: DebuggerState,
) {
    val context = LocalContext.current
    // Remembered without a key, so it keeps the details seen on first composition. A later
    // CaptureFailure with other details does not replace them while this call stays composed.
    val captureState = remember { toast.details }
    val interactionSource = remember { MutableInteractionSource() }
    // Invisible layer over the whole box that takes the clicks while the toast is shown
    Spacer(
        modifier = Modifier
            .matchParentSize()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = toast.onClick,
            )
            .testTag("capture-failure-toast")
    )
    AnimatedVisibility(
        visible = debuggerState.toast.value != null,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(20.dp)
    ) {
        val colors = LocalDebuggerColors.current
        Row(
            modifier = Modifier
                .background(
                    color = colors.background,
                    shape = RoundedCornerShape(6.dp)
                )
                .fillMaxWidth()
                .heightIn(min = 64.dp)
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both branches share the same row and colours. Only the branch without details offers
            // an action button.
            if (captureState != null) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = captureState.title,
                        color = colors.text,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = captureState.subtitle,
                        color = colors.text,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                    )
                }
            } else {
                Text(
                    text = stringResource(R.string.toast_capture_failure),
                    color = colors.text,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )

                // Weight 1 takes all leftover row width, pushing the action box to the row's end
                // edge.
                Spacer(modifier = Modifier.weight(1.0f))

                Box(
                    modifier = Modifier
                        .height(40.dp)
                        .border(1.dp, colors.text, RoundedCornerShape(6.dp))
                        .clickable(onClick = toast.onAction)
                ) {
                    Text(
                        text = stringResource(R.string.toast_capture_failure_1),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                            ),
                        color = colors.text,
                        fontSize = 14.sp,
                    )
                }
            }
        }
        // Same dismissal trigger as the success toast: it re-runs on each change of the stored
        // toast value.
        LaunchedEffect(debuggerState.toast.value) {
            toast.dismiss()
        }
    }
}

@Composable
fun BoxScope.showToast(debuggerState: DebuggerState) {
    // The when covers both known toast types. Null and any other value draw nothing, so no click
    // layer is placed either.
    when (val it = debuggerState.toast.value) {
        is Toast.CaptureSuccess -> showCaptureSuccessToast(it, debuggerState)
        is Toast.CaptureFailure -> showCaptureFailureToast(it, debuggerState)
        null -> Unit
        else -> Unit
    }
}
