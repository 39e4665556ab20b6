/*
 * Holds one stored composable that lays out two call-detail rows for the same contact, one
 * incoming and one outgoing, stacked in a column with a 10dp gap. The block first builds an
 * AnchoredDraggableState with a single anchor and zero thresholds. It then passes that one state
 * object to both rows, so both rows read their swipe position from the same instance. Each row's
 * time label comes from formatting the current moment relative to now. If the formatter returns
 * null, the label falls back to an empty string.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.android.cloaked.common.formatRelativeTime
import app.android.cloaked.utils.ui.compose.DragAnchors
import java.time.LocalDateTime

/**
 * The opt-in is required because AnchoredDraggableState and DraggableAnchors are marked
 * experimental in Compose Foundation, and the block below constructs both directly.
 */
@OptIn(ExperimentalFoundationApi::class)
internal object `ComposableSingletons$ActivityCallDetailComponentKt` {
    @JvmField
    val `lambda-1` =
            composableLambdaInstance(
                    1327805161,
                    false,
                    @Composable {
                        // Top arrangement and Start alignment stack the rows from the top-left.
                        // The rows differ only in isIncomingCall and the callType label, so the
                        // pair shows both call directions side by side with identical contact and
                        // blocked state.
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            content = {
                                // Single resting anchor with zero thresholds
                                val anchors =
                                        DraggableAnchors {
                                            // Center at offset 0 is the only anchor in the set, so
                                            // every settle resolves there. The initial value
                                            // Start, passed to the state below, has no offset of
                                            // its own in this set.
                                            DragAnchors.Center at 0f
                                        }
                                val positionalThresholdControl: (Float) -> Float =
                                        { 0f }
                                val velocityThresholdControl: () -> Float =
                                        { 0f }
                                val animationSpec = spring<Float>()
                                val swipeableState: AnchoredDraggableState<DragAnchors> =
                                        AnchoredDraggableState(
                                                DragAnchors.Start,
                                                anchors,
                                                positionalThresholdControl,
                                                velocityThresholdControl,
                                                animationSpec
                                        )
                                ActivityCallDetailItemView(
                                        time = formatRelativeTime(LocalDateTime.now()) ?: "",
                                        contact = "Jordan Reyes",
                                        contactBlocked = false,
                                        isIncomingCall = true,
                                        callType = "Incoming Call",
                                        swipeableState = swipeableState
                                )
                                Spacer(modifier = Modifier.height(10.dp))
                                ActivityCallDetailItemView(
                                        time = formatRelativeTime(LocalDateTime.now()) ?: "",
                                        contact = "Jordan Reyes",
                                        contactBlocked = false,
                                        isIncomingCall = false,
                                        callType = "Outgoing Call",
                                        swipeableState = swipeableState
                                )
                            }
                        )
                    }
            )
}
