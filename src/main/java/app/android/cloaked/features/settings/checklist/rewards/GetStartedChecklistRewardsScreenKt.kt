/*
 * Builds a Compose screen that offers a bonus-credit promo code. GetStartedChecklistRewardsUi gets
 * a Hilt view model and passes its onRewardClaim and onBack handlers into the stateless
 * GetStartedChecklistRewardsContent. That content stacks a gradient header above a title, a
 * caption, a PromoCodeField and two buttons. No state lives in these composables: button taps
 * leave through the callbacks, and only the copy button acts locally, by writing to the clipboard.
 */
package app.android.cloaked.features.settings.checklist.rewards

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.OpenInNew
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.CloakedTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.ext.copyToClipboard
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Composable screen for displaying rewards within the "Get Started" checklist flow.
 * This screen shows a promo code that can be copied and lets users claim their rewards.
 *
 * @param promoCode The promo code value to be displayed and copied.
 * @param onClaimRewardsClicked Callback triggered when the "Claim Rewards" button is clicked.
 * @param onBackClicked Callback triggered when the secondary button is clicked.
 */
@Composable
fun GetStartedChecklistRewardsContent(
    promoCode: String,
    onClaimRewardsClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    // The outer column fills the width and paints the surface color behind both the header and the
    // text block.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.Surface.surface, shape = RectangleShape)
    ) {
        // HeaderGraphic is the only weighted child of this column, so it takes whatever height the
        // inner column leaves unused.
        HeaderGraphic()
        // navigationBarsPadding keeps the buttons above the system navigation bar, while the
        // header handles the status bar inset at the top.
        Column(
            modifier = Modifier
                .padding(20.dp)
                .navigationBarsPadding()
        ) {
            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = stringResource(R.string.bonus_credit_before_screen_title),
                color = Colors.Primary.primary,
                style = TextStyles.title,
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.bonus_credit_caption_description),
                color = Colors.Primary.primary,
                style = TextStyles.body,
            )

            Spacer(modifier = Modifier.height(24.dp))

            PromoCodeField(promoCode = promoCode)
            Spacer(modifier = Modifier.height(40.dp))

            // A tap is forwarded straight to onClaimRewardsClicked with no local handling.
            PrimaryStyleButton(
                text = stringResource(R.string.claim_your_bonus_credit_button_text),
                onClick = onClaimRewardsClicked,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                trailingIcon = Icons.AutoMirrored.Filled.OpenInNew
            )
            Spacer(modifier = Modifier.height(8.dp))

            // Unlike the full-width primary button, this one is centered horizontally in the
            // padded column.
            SecondaryStackedButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(R.string.do_this_later_button_text),
                onClick = onBackClicked
            )
        }
    }
}

@Composable
fun GetStartedChecklistRewardsUi() {
    // hiltViewModel resolves the view model from the current ViewModelStoreOwner, so the same
    // instance survives recomposition.
    val viewModel: GetStartedChecklistRewardViewModel = hiltViewModel()

    // The method references hand the view model handlers over unchanged, and the content calls
    // them with no arguments.
    GetStartedChecklistRewardsContent(
        promoCode = "8WGVVFAEZVJ7",
        onClaimRewardsClicked = viewModel::onRewardClaim,
        onBackClicked = viewModel::onBack)
}

/**
 * The ColumnScope receiver is needed for weight. With fill = true, the header stretches over all
 * leftover height, so on a tall screen it grows and the text block stays pinned to the bottom.
 */
@Composable
fun ColumnScope.HeaderGraphic() {
    // Modifier order matters here. The gradient is drawn before statusBarsPadding and the 48dp
    // padding, so it extends under the status bar, while the image is inset inside both.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f, fill = true)
            .background(Colors.Craydient.gradient())
            .statusBarsPadding()
            .padding(48.dp)
    ) {
        // heightIn(max = 220.dp) together with aspectRatio(1f) keeps the image square and no
        // larger than 220 by 220 dp. A null contentDescription treats it as decorative.
        Image(
            painter = painterResource(R.drawable.checklist_rewards_header),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .heightIn(max = 220.dp)
                .aspectRatio(1f)
        )
    }
}

/**
 * Displays the promo code in a bordered row with a button that copies it to the clipboard.
 *
 * @param promoCode The promo code to display.
 */
@Composable
fun PromoCodeField(promoCode: String) {
    // The context is read during composition so that the click lambda can later resolve the label
    // string and reach the clipboard.
    val context = LocalContext.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, Colors.Primary.border(), RoundedCornerShape(10.dp))
            .padding(horizontal = 10.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the code text all width the icon button does not use, keeping the
        // button at the row's end.
        Text(
            modifier = Modifier.weight(1f),
            text = promoCode,
            style = TextStyles.code,
            color = Colors.Primary.primary
        )
        // The clipboard entry is labeled with the promo_code_label resource and holds the raw
        // promoCode, exactly as displayed.
        IconButton(
            onClick = {
                context.copyToClipboard(context.getString(R.string.promo_code_label), promoCode)
            }
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_copy),
                contentDescription = null
            )
        }
    }

}

/**
 * The preview wraps the stateless content in CloakedTheme with no-op callbacks, so it renders
 * without a view model or Hilt.
 */
@Preview
@Composable
private fun GetStartedChecklistRewardsPreview() {
    CloakedTheme {
        GetStartedChecklistRewardsContent(
            promoCode = "8WGVVFAEZVJ7",
            onClaimRewardsClicked = {},
            onBackClicked = {}
        )
    }
}
