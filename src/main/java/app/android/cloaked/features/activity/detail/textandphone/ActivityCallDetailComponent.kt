/*
 * Draws one call entry in the activity detail thread as a rounded bubble inside
 * ActivityDetailTextAndCallWrapper, which receives the caller's drag state and highlight flag. The
 * bubble places a circular call icon beside a text column. That column shows the entry text, then
 * either a voicemail player tied to the playback event flow or, when there is no voicemail, the
 * time as a footnote. The bubble colour depends on the highlight flag.
 */
package app.android.cloaked.features.activity.detail.textandphone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.android.cloaked.domain.entities.CallVoicemail
import app.android.cloaked.features.activity.common.VoiceMailView
import app.android.cloaked.features.activity.common.ActivityDetailTextAndCallWrapper
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.foundation.ExperimentalFoundationApi
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.compose.DragAnchors
import androidx.compose.foundation.gestures.AnchoredDraggableState

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ActivityCallDetailItemView(
    time: String,
    contactName: String,
    isCallItem: Boolean,
    isHighlighted: Boolean,
    text: String = "",
    voicemail: CallVoicemail? = null,
    uiEvents: UiEventsFlow<Int>? = null,
    draggableState: AnchoredDraggableState<DragAnchors>,
) {

    // The wrapper always gets the same presentation flags (outgoing, read, clubbed, no sender
    // label, its own timestamp off), so only the highlight and drag state vary per entry; the time
    // still reaches it.
    ActivityDetailTextAndCallWrapper(
        contactName = contactName,
        showSender = false,
        isOut = true,
        isRead = true,
        isNewClubbed = true,
        canShowTimestamp = false,
        time = time,
        selected = isHighlighted,
        draggableState = draggableState,
    ) {
        // Highlighted entries get the faint primary shade as the bubble fill, and all others get
        // the full primary colour.
        val detailColor = when {
            isHighlighted -> Colors.Primary.getPrimaryFaint()
            else -> Colors.Primary.getPrimary()
        }

        // Clipping comes before the background so the fill keeps the 20 dp rounded corners, and
        // the padding after the background keeps the content 12 dp inside the coloured area.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(color = detailColor, shape = RectangleShape)
                .padding(12.dp),
            verticalArrangement = Arrangement.Center
        ) {
            Row {
                // Modifier order sets the sizes: 4 dp of top offset, then a 32 dp circle with the
                // container fill, then 8 dp of inner padding, so the glyph is 32 − 2×8 = 16 dp
                // across.
                Icon(
                    imageVector = Icons.Rounded.Call,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(color = Colors.Primary.getPrimaryContainer(), RectangleShape)
                        .padding(8.dp),
                    tint = Colors.Primary.getPrimary()
                )

                Spacer(modifier = Modifier.width(8.dp))

                Column(
                    horizontalAlignment = Alignment.Start
                ) {
                    // The text defaults to empty and is cut to at most three lines with an
                    // ellipsis.
                    Text(
                        text = text,
                        style = TextStyles.subtitle1,
                        color = Colors.Primary.getPrimary(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )

                    // A voicemail replaces the time line with the player, which gets the optional
                    // playback events (they may be null); without one, the time is shown on a
                    // single footnote line.
                    if (voicemail != null) {
                        Spacer(modifier = Modifier.height(6.dp))
                        VoiceMailView(
                            voicemail = voicemail,
                            flow = uiEvents
                        )
                    } else {
                        Text(
                            text = time,
                            style = TextStyles.footnote,
                            color = Colors.Primary.primaryDisabled,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }

}
