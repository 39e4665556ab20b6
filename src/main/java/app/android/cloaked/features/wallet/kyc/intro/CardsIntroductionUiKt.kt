/*
 * Shows an introduction that steps through the Welcome, CloakedCards and IdentityVerification
 * pages. CardsIntroductionScreen reads the current page from a Hilt view model and passes it to
 * the stateless CardsIntroductionContent. It also routes the primary, back, help and system-back
 * actions to methods on that view model. Every visual choice below, including the graphic state,
 * the text, the button style and the close or back icon, is worked out from the page value alone.
 * A page change in the view model therefore drives all the animations, and the composables keep no
 * page state of their own.
 */
package app.android.cloaked.features.wallet.kyc.intro

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.AnimatingStyleButton
import app.android.cloaked.features.design.components.UnderlinedTextButton
import app.android.cloaked.features.design.themes.CloakedTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.wallet.kyc.intro.CardsIntroductionPage.CloakedCards
import app.android.cloaked.features.wallet.kyc.intro.CardsIntroductionPage.IdentityVerification
import app.android.cloaked.features.wallet.kyc.intro.CardsIntroductionPage.Welcome
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Stateless layout that the screen and the previews share. Every action is passed up through a
 * callback, so the caller decides what moving forward, moving back or asking for help means.
 */
@Composable
fun CardsIntroductionContent(
    page: CardsIntroductionPage,
    onPrimaryClick: () -> Unit,
    onBackClick: () -> Unit,
    onFaqClick: () -> Unit
) {
    Surface {
        // The Box lets the IconButton, declared after the Column, draw on top of it at the
        // top-start corner. systemBarsPadding keeps both clear of the status and navigation bars.
        Box(
            modifier = Modifier.systemBarsPadding()
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // weight(1f) gives this column all the height left after the buttons. The buttons
                // stay pinned at the bottom while the 360dp graphic and the text scroll on short
                // screens.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Spacer(modifier = Modifier.height(16.dp))
                    TopContent(page = page)
                    Spacer(modifier = Modifier.height(16.dp))
                    TextContentContainer(page = page)
                }
                Spacer(modifier = Modifier.height(16.dp))
                ActionButtons(page = page, onPrimaryClick = onPrimaryClick, onSecondaryClick = onFaqClick)
            }
            // The icon is Close on Welcome and a back arrow on the other pages, but both call
            // onBackClick. Any difference in behaviour is left to the callback.
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = if (page == Welcome) Icons.Filled.Close else Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                )
            }
        }
    }
}

@Composable
private fun TopContent(
    page: CardsIntroductionPage
) {
    // A fixed 360dp height keeps this area the same size on every page, so the text below does not
    // jump when the graphic changes.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .widthIn(max = 500.dp)
            .padding(top = 24.dp)
            .height(360.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Both children are stacked in the centre of the Box. Traced per page: on Welcome the
        // graphic is hidden and the card has flipped=false and disappearing=true. On CloakedCards
        // the graphic is hidden and the card has flipped=true and disappearing=true. On
        // IdentityVerification the graphic is visible and the card has flipped=true and
        // disappearing=false.
        CardsIntroductionVerificationGraphic(
            visible = page == IdentityVerification,
        )
        CardsIntroductionCardAnimation(
            modifier = Modifier.fillMaxSize(),
            flipped = page != Welcome,
            disappearing = page == Welcome || page == CloakedCards,
        )
    }
}

@Composable
private fun TextContentContainer(
    page: CardsIntroductionPage
) {
    // The slide direction comes from enum ordinals, so the declared order of CardsIntroductionPage
    // must match the forward order. For example, going from a lower ordinal to a higher one, such
    // as 0 to 1, picks Left. Going back, from 1 to 0, picks Right. Entering and leaving content
    // slide in the same direction and fade together.
    AnimatedContent(
        targetState = page,
        transitionSpec = {
            // Moving forward slides the text to the left, moving back slides it to the right
            val direction = if (initialState.ordinal < targetState.ordinal) {
                AnimatedContentTransitionScope.SlideDirection.Left
            } else {
                AnimatedContentTransitionScope.SlideDirection.Right
            }
            slideIntoContainer(direction) + fadeIn() togetherWith slideOutOfContainer(direction) + fadeOut()
        },
        label = "text_content",
    ) { currentPage ->
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            // The branch uses currentPage, not page, so the outgoing text keeps its own strings
            // while it animates out.
            when (currentPage) {
                Welcome -> {
                    TextContent(
                        title = stringResource(R.string.cards_introduction_welcome_title),
                        subtitle = stringResource(R.string.cards_introduction_welcome_subtitle),
                    )
                }

                CloakedCards -> {
                    TextContent(
                        title = stringResource(R.string.cards_introduction_cloaked_card_title),
                        subtitle = stringResource(R.string.cards_introduction_cloaked_card_subtitle)
                    )
                }

                IdentityVerification -> {
                    TextContent(
                        title = stringResource(R.string.cards_introduction_verification_title),
                        subtitle = stringResource(R.string.cards_introduction_verification_subtitle)
                    )
                }
            }
        }
    }
}


/**
 * Centred title above a dimmed subtitle, with 24dp side padding so the text does not touch the
 * screen edges.
 */
@Composable
private fun TextContent(
    title: String,
    subtitle: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = TextStyles.headline
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = subtitle,
            color = Colors.Primary.getPrimaryDisabled(),
            textAlign = TextAlign.Center,
            style = TextStyles.subtitle2,
        )
    }
}

@Composable
private fun ActionButtons(
    page: CardsIntroductionPage,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // Only IdentityVerification switches the primary button to the selected style, with the
    // continue title and the ic_arrow_up icon. Every other page shows the next title and a forward
    // arrow. The same flag drives the text, the icon and the selected state, so all three change
    // together.
    val showPrimaryWithIcon = page == IdentityVerification
    val primaryTextId = if (showPrimaryWithIcon) R.string.continueButtonTitle else R.string.cards_introduction_next
    val icon = if (showPrimaryWithIcon) {
        ImageVector.vectorResource(id = R.drawable.ic_arrow_up)
    } else {
        Icons.AutoMirrored.Filled.ArrowForward
    }

    // ActionButtons has no wrapping layout, so the button, the spacer and the help link are placed
    // by the caller's Column, one below another and centred.
    AnimatingStyleButton(
        selected = showPrimaryWithIcon,
        onClicked = onPrimaryClick,
        placeholder = stringResource(id = primaryTextId),
        icon = icon,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
    )

    Spacer(modifier = Modifier.height(8.dp))

    // The help link calls onSecondaryClick, which CardsIntroductionContent wires to onFaqClick.
    UnderlinedTextButton(
        text = stringResource(id = R.string.cards_introduction_need_help),
        onClick = onSecondaryClick
    )
}

@Composable
fun CardsIntroductionScreen() {
    // hiltViewModel returns the view model held by the nearest ViewModelStoreOwner, so the current
    // page survives recomposition and configuration changes.
    val viewModel = hiltViewModel<CardsIntroductionViewModel>()
    CardsIntroductionContent(
        page = viewModel.currentPage.collectStateDestinationStarted().value,
        onPrimaryClick = viewModel::onContinueClicked,
        onBackClick = viewModel::goToPreviousPage,
        onFaqClick = viewModel::onFAQClicked
    )
    // System back calls the same goToPreviousPage as the on-screen icon, so both act alike. The
    // handler is always enabled, so the default back handling never runs while this screen is
    // composed.
    BackHandler(onBack = viewModel::goToPreviousPage)
}

/**
 * There is one preview per page, each with no-op callbacks, wrapped in CloakedTheme so the theme
 * styles and colours used by the content are available.
 */
@Preview
@Composable
private fun CardsIntroductionWelcomePreview() {
    CloakedTheme {
        CardsIntroductionContent(
            page = Welcome,
            onPrimaryClick = {},
            onBackClick = {},
            onFaqClick = {}
        )
    }
}

@Preview
@Composable
private fun CardsIntroductionCloakedCardsPreview() {
    CloakedTheme {
        CardsIntroductionContent(
            page = CloakedCards,
            onPrimaryClick = {},
            onBackClick = {},
            onFaqClick = {}
        )
    }
}

@Preview
@Composable
private fun CardsIntroductionIdentityVerificationPreview() {
    CloakedTheme {
        CardsIntroductionContent(
            page = IdentityVerification,
            onPrimaryClick = {},
            onBackClick = {},
            onFaqClick = {}
        )
    }
}
