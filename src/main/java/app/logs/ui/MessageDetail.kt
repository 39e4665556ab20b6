/*
 * Shows one message in a vertically scrolling panel with a copy action, the level label, the
 * formatted time and the full raw text, followed by a button whose isNarrow flag follows the
 * panel's scroll. The same scrollState drives the Column's verticalScroll and the isNarrow check,
 * so reading it after the Column reflects the current scroll. The text colour is picked from the
 * level's ordinal exactly as in logMessageRow, so both screens colour a given message alike.
 */
package app.logs.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import components.Button
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.NoWhenBranchMatchedException
import model.SelectedItem
import theme.LocalOverlayStyle
import util.copyToClipboard

/**
 * Scroll distance in dp below which isNarrow is true.
 */
private val narrowThreshold = 56.dp

/**
 * An individual log message panel.
 * Contains a copy button, a close button and message details such as:
 *  - The log level
 *  - The time it occurred
 *  - Text of the raw message
 */
@Composable
fun showMessageDetail(
    message: SelectedItem,
    navController: NavController
) {
    // Shared by the Column's verticalScroll and the isNarrow check below.
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val overlayStyle = LocalOverlayStyle.current
    // Same mapping as logMessageRow: ordinals 0 and 2 use textColor, 1 warningColor, 3 errorColor,
    // and anything above 3 throws.
    val messageTextColor = when (message.level.ordinal) {
        0 -> overlayStyle.textColor
        1 -> overlayStyle.warningColor
        2 -> overlayStyle.textColor
        3 -> overlayStyle.errorColor
        else -> throw NoWhenBranchMatchedException()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(overlayStyle.background)
            .verticalScroll(scrollState)
            .padding(16.dp)
    ) {
        // Read once so the button's visible text and its contentDescription use the same localized
        // label.
        val copyLabel = stringResource(id = R.string.copy)
        // Copies message.text only, without the level or time lines.
        TextButton(
            onClick = { copyToClipboard(context, clipboard, message.text) },
            modifier = Modifier
                .semantics { contentDescription = copyLabel }
                .align(Alignment.End)
        ) {
            Text(
                text = copyLabel,
                color = overlayStyle.accentColor
            )
        }
        Text(
            color = messageTextColor,
            text = stringResource(R.string.type, message.level.label),
            fontSize = 12.sp,
            fontWeight = FontWeight.k,
            fontFamily = FontFamily.e
        )
        // The time is formatted in the device's default locale.
        Text(
            color = messageTextColor,
            text = stringResource(
                R.string.time,
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(message.time)
            ),
            fontSize = 12.sp,
            fontWeight = FontWeight.k,
            fontFamily = FontFamily.e
        )
        Divider(modifier = Modifier.padding(vertical = 12.dp))
        // With softWrap off, long lines stay whole and scroll sideways on their own scroll state,
        // while the Column scrolls vertically.
        Text(
            text = message.text,
            modifier = Modifier.horizontalScroll(rememberScrollState()),
            color = messageTextColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.i,
            fontFamily = FontFamily.e,
            softWrap = false
        )
        Spacer(
            modifier = Modifier.padding(bottom = 16.dp)
        )
    }

    // The close button's state follows how far the details have been scrolled.
    val isNarrow = with(LocalDensity.current) { scrollState.value.toDp() } < narrowThreshold
    // scrollState.value is in pixels; at density 2, 100px is 50dp and gives isNarrow true, while
    // 120px is 60dp and gives false.
    Button(
        onClick = { navController.t() },
        modifier = Modifier.padding(start = 8.dp, top = 12.dp),
        isNarrow = isNarrow
    )
}
