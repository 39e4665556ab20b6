/*
 * Draws a scrollable sheet that explains why an SSN is requested, with a drag handle, an icon,
 * headings, text blocks and a confirm button. WhyWeNeedSSNUi measures the space it is given,
 * subtracts 120 dp, and passes that width cap and a go-back callback to WhyWeNeedSSNContent, which
 * does the layout. The preview calls the content directly with a fixed 500 dp width and a click
 * handler that does nothing.
 */
package app.android.cloaked.features.wallet.kyc.signup.basicinfo

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.navigation.LocalNavigator

@Composable
fun WhyWeNeedSSNContent(
    width: Dp,
    onGotItClicked: () -> Unit,
) {
    // The width only sets a maximum, so narrower space still shrinks the sheet; only the top
    // corners are rounded, matching a sheet that rises from the bottom edge.
    Surface(
        modifier = Modifier.widthIn(max = width),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    ) {
        // The interop connection passes nested-scroll deltas to an enclosing View-based scrolling
        // parent. It sits before verticalScroll so the column's own scrolling reports to it.
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .nestedScroll(rememberNestedScrollInteropConnection())
                .verticalScroll(rememberScrollState()),
        ) {
            BottomSheetDragHandle()

            Spacer(Modifier.height(12.dp))

            // A null content description marks the icon as decorative, so accessibility services
            // skip it.
            Icon(
                painter = painterResource(R.drawable.ic_why_we_need_ssn),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
            )

            Spacer(Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.why_we_need_ssn_heading),
                style = TextStyles.labelSmall,
            )

            Spacer(Modifier.height(24.dp))

            Text(
                text = stringResource(R.string.why_we_need_ssn_subheading),
                style = TextStyles.subtitle1,
            )

            Spacer(Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.why_we_need_ssn_body),
                style = TextStyles.captionMedium,
            )

            Spacer(Modifier.height(4.dp))

            Text(
                text = stringResource(R.string.why_we_need_ssn_point_one),
                style = TextStyles.subtitle1,
            )

            Spacer(Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.why_we_need_ssn_point_two),
                style = TextStyles.captionMedium,
            )

            Spacer(Modifier.height(4.dp))

            Text(
                text = stringResource(R.string.why_we_need_ssn_point_three),
                style = TextStyles.subtitle1,
            )

            Spacer(Modifier.height(16.dp))

            PrimaryStyleButton(
                text = stringResource(R.string.why_we_need_ssn_button),
                onClick = onGotItClicked,
                modifier = Modifier.fillMaxWidth(),
            )

            // The height applies inside the inset padding, so the gap equals the navigation bar
            // inset plus 16 dp; with a 48 dp bar, the spacer is 64 dp tall.
            Spacer(Modifier.navigationBarsPadding().height(16.dp))
        }
    }
}

@Composable
fun WhyWeNeedSSNUi() {
    // The navigator is read once during composition and captured by the click lambda below.
    val navigator = LocalNavigator.current
    // BoxWithConstraints reports maxWidth in pixels, so it is converted to dp with the current
    // density. For example, 1080 px at density 3 gives 360 dp, and subtracting 120 leaves a 240 dp
    // cap.
    BoxWithConstraints {
        WhyWeNeedSSNContent(
            width = with(LocalDensity.current) { constraints.maxWidth.toDp() } - 120.dp,
            onGotItClicked = { navigator.goBack() },
        )
    }
}

@Preview
@Composable
fun WhyWeNeedSSNPreview() {
    cloakedTheme {
        // The empty trailing lambda is onGotItClicked, so the button does nothing in the preview.
        WhyWeNeedSSNContent(500.dp) {

        }
    }
}
