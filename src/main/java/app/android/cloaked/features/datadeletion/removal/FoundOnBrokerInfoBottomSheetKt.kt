/*
 * Draws the body of the found-on-broker info sheet: a title, an explanatory paragraph and a
 * full-width confirm button, stacked from top to bottom in a padded column. The only callback is
 * the button's onBtnClick, which is passed straight through, so the caller decides what confirming
 * does, such as closing the sheet. All colours and text styles come from the app theme objects.
 */
package app.android.cloaked.features.datadeletion.removal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

@Composable
fun FoundOnBrokerInfoSheetContent(onBtnClick: () -> Unit) {
    // Surface paints the sheet background in the theme's surface colour behind the whole column.
    Surface(
        color = Colors.Surface.surface,
    ) {
        Column(
            modifier = Modifier
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title uses the small label style, and the body below uses the larger subtitle1
            // style.
            Text(
                text = stringResource(R.string.foundOnBrokerInfoBottomSheetTitle),
                color = Colors.Primary.primary,
                style = TextStyles.labelSmall
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The body text reuses the faq_one_ans string resource instead of a string specific to
            // this sheet. Because it fills the width, long text wraps inside the padding.
            Text(
                text = stringResource(R.string.faq_one_ans),
                modifier = Modifier.fillMaxWidth(),
                color = Colors.Primary.primary,
                style = TextStyles.subtitle1
            )
            Spacer(modifier = Modifier.height(32.dp))
            PrimaryStyleButton(
                text = stringResource(R.string.got_it),
                modifier = Modifier
                    .fillMaxWidth(),
                onClick = onBtnClick
            )
            // Padding on a Spacer with no set size makes it 20dp on each side, which adds about
            // 40dp of empty space below the button.
            Spacer(modifier = Modifier.padding(20.dp))
        }
    }
}
