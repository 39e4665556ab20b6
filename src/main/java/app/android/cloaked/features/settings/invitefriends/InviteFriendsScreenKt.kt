/*
 * Builds the invite-friends settings screen in Jetpack Compose. It shows a scrolling list with a
 * header image and share/send buttons, a three-step explanation, the invited friends with status
 * badges, and terms and FAQ links, all under a top bar. InviteFriendsScreen gets the Hilt view
 * model and wires its event flows: messages and errors go to one snackbar host, and bottom sheet
 * events go to the scaffold. The content composables see the view model only as
 * InviteFriendsScreenAction and InviteFriendsScreenState. They read uiState for the invited list
 * and forward every click to an action method. Apart from the snackbar host state and the list
 * scroll state, no state lives in these composables.
 */
package app.android.cloaked.features.settings.invitefriends

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PriorityHigh
import androidx.compose.material.icons.outlined.QrCode
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ReferralsStatus
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.components.TopBarAlphaAnimation
import app.android.cloaked.features.design.components.SheetContentParams
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.components.UnelevatedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.compose.collectStateActivityStarted
import app.android.cloaked.utils.ui.compose.EndOfListReachedHandler
import app.android.cloaked.utils.ui.compose.drawScrollbar
import app.android.cloaked.datasource.network.toErrorMessage
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Shows the heading and hint above the invited-friends rows. It renders no rows itself, because
 * InviteFriendsScreenContent emits each referral as a separate lazy item right after this one.
 */
@Composable
fun InvitedFriendsSection() {
    // The inset is an Int that is turned into dp below, so 24 here gives 24.dp, the same side
    // inset the other sections hard-code.
    val applePadding = 24;
    Column(
        modifier = Modifier.padding(
            horizontal = applePadding.dp
        ),
    ) {
        Text(
            text = stringResource(R.string.invited_friends),
            style = TextStyles.labelSmall,
            color = Colors.Primary.onPrimaryCard(),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.this_is_the_list_of_people_you_ve_invited_with_their_status),
            style = TextStyles.hint,
            color = Colors.Primary.disabled,
            modifier = Modifier.fillMaxWidth()
        )
        // This trailing gap separates the hint from the first InvitedListItem, which adds its own
        // 8dp vertical padding on top.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Builds a static explanation of the referral process from three numbered InviteStepContainer
 * rows. It reads no state, so its text changes only with the string resources.
 */
@Composable
fun HowReferralWorksSection() {
    Column(
        modifier = Modifier.padding(horizontal = 24.dp),
    ) {
        Text(
            text = stringResource(R.string.how_referrals_work),
            style = TextStyles.labelSmall,
            color = Colors.Primary.onPrimaryCard(),
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Step numbers are passed explicitly, so reordering these calls does not renumber them;
        // each number has to be changed by hand.
        InviteStepContainer(
            step = 1,
            title = stringResource(R.string.invite_your_friends),
            description = stringResource(R.string.share_the_refer_and_get_code_with_a_friend_who_doesn_t_have_pass_to_join)
        )
        Spacer(modifier = Modifier.height(16.dp))
        InviteStepContainer(
            step = 2,
            title = stringResource(R.string.friends_join),
            description = stringResource(R.string.when_your_friends_create_an_account_and_log_in_with_their_referral_codes)
        )
        Spacer(modifier = Modifier.height(16.dp))
        InviteStepContainer(
            step = 3,
            title = stringResource(R.string.receive_free_gb),
            description = stringResource(R.string.once_they_complete_kyc_you_get_30_gb_added_to_your_data_allowance_for_free)
        )
    }
}

/**
 * Shows the footer links for terms of service and FAQs, with literal text labels rather than
 * string resources.
 */
@Composable
fun ServiceButtons(action: InviteFriendsScreenAction) {
    // This gap sits before the Row rather than inside it, so it spaces the links from whatever the
    // caller placed above them, here the referral terms button.
    Spacer(modifier = Modifier.height(16.dp))
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 24.dp
            ),
    ) {
        // The content padding is zero because the Row already supplies the 24dp horizontal inset.
        // Each click forwards directly to the action, so the view model alone chooses the
        // destination.
        TextOnlyButton(
            text = "Terms of Service",
            padding = PaddingValues(0.dp),
            onClick = action::onTermsOfServiceClick
        )
        TextOnlyButton(
            text = "FAQs",
            padding = PaddingValues(0.dp),
            onClick = action::onFaqsClick
        )
    }
}

/**
 * Draws the top bar over the list. It takes the list state only so TopBarAlphaAnimation can derive
 * the background alpha from scrolling, and both of its clicks go to lambdas supplied by the
 * caller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
    title: String,
    onBackClick: () -> Unit,
    onAction: () -> Unit,
    listState: LazyListState
) {
    // The bar's background fades in (up to 0.9 alpha) as the list scrolls
    TopBarAlphaAnimation(
        lazyListState = listState,
        maxAlpha = 0.9f
    ) { alpha ->
        StyledCenterAlignedTopBar(
            title = title,
            navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
            onNavigationClick = onBackClick,
            actions = {
                // The icon is the bar's only action. A tap goes to the callback passed in.
                Icon(
                    imageVector = Icons.Outlined.QrCode,
                    contentDescription = "invite friend Qr code",
                    modifier =
                        Modifier
                            .clickable(
                                onClick = onAction,
                            ).size(28.dp)
                            .padding(2.dp),
                    tint = Colors.Primary.primaryOnColor,
                )
                Spacer(modifier = Modifier.width(8.dp))
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = Color.Black.copy(alpha = alpha),
                navigationIconContentColor = Colors.Primary.onBackground,
                titleContentColor = Colors.Primary.onBackground,
                actionIconContentColor = Colors.Primary.onBackground
            )
        )
    }
}

/**
 * Builds the header: artwork with the title, the subtitle and the two main buttons laid over it.
 * Both buttons forward straight to action methods.
 */
@Composable
fun InviteFriendsHeader(action: InviteFriendsScreenAction) {
    // The height is fixed at 640dp whatever the image or text size, and the image and the text
    // column are stacked in the same Box.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(640.dp)
            .background(Colors.Primary.background),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The image has no align modifier, so it takes the Box's BottomCenter default and is
        // scaled to full width. The alignment argument only positions the drawn picture inside the
        // image's own bounds.
        Image(
            painter = painterResource(id = R.drawable.invite_friends),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillWidth
        )
        // Unlike the image, this column is aligned to the top, and its first spacer pushes the
        // title 120dp down from the Box's top edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(120.dp))
            Text(
                text = stringResource(R.string.invite_friends_get_free_gb),
                style = TextStyles.headlineMedium,
                color = Colors.Primary.onBackground,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.share_your_referral_code_and_you_both_get_30gb_of_free_data),
                style = TextStyles.subtitle2,
                color = Colors.Primary.onBackground,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.Center
            ) {
                // Both buttons take weight 1f, so they split the row's width equally after the 8dp
                // spacer. On a 360dp-wide screen, 360 − 48 padding − 8 = 304, which gives 152dp
                // each. This filled button swaps the background and onBackground colours.
                UnelevatedButton(
                    onClick = action::onShareLinkClick,
                    modifier = Modifier
                        .weight(1f)
                        .defaultMinSize(minHeight = 54.dp),
                    contentPadding = PaddingValues(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Colors.Primary.onBackground,
                        contentColor = Colors.Primary.background
                    )
                ) {
                    Text(text = stringResource(R.string.share_link))
                }
                Spacer(modifier = Modifier.width(8.dp))
                // This outlined counterpart of the share button has a transparent fill and a 1dp
                // onBackground border, and follows the same size rules.
                UnelevatedButton(
                    onClick = action::onSendInviteClick,
                    modifier = Modifier
                        .weight(1f)
                        .defaultMinSize(minHeight = 54.dp),
                    contentPadding = PaddingValues(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                        contentColor = Colors.Primary.onBackground
                    ),
                    border = BorderStroke(1.dp, Colors.Primary.onBackground)
                ) {
                    Text(text = stringResource(R.string.send_invite))
                }
            }
        }
    }
}

/**
 * Serves as the entry point: it gets the view model from Hilt and connects its flows to the UI.
 * The same instance is passed as both action and state, so the content composables never see the
 * concrete class.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InviteFriendsScreen() {
    val viewModel: InviteFriendsScreenViewModel = hiltViewModel()
    val context = LocalContext.current
    // One SnackbarHostState serves both message and error events. Because showSnackbar queues its
    // calls, the snackbars appear one after another instead of overlapping.
    val sharedFlowMessageState = remember { SnackbarHostState() }
    // The lambda is wrapped in remember so the same instance reaches collectFlowActivityResumed
    // across recompositions.
    viewModel.messageEvents.collectFlowActivityResumed(remember<suspend (String) -> Unit> {
        { message -> sharedFlowMessageState.showSnackbar(message) }
    })
    // Errors are turned into text with toErrorMessage, using the Context captured above, before
    // they are shown.
    viewModel.errorEvents.collectFlowActivityResumed { error ->
        sharedFlowMessageState.showSnackbar(error.toErrorMessage(context))
    }
    // The scaffold opens sheets from bottomSheetEvents and hands the current sheet to sheetContent
    // through params.
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = viewModel.bottomSheetEvents,
        sheetContent = { params: SheetContentParams<DefaultBottomSheet> ->
            // A sent invitation closes the sheet.
            viewModel.invitationSentEvents.collectFlowActivityResumed { params.closeBottomSheet() }
            if (params.bottomSheet is InviteFriendsViaEmailBottomSheet) {
                // The view model fills both parameters.
                InviteFriendsViaEmailScreen(viewModel, viewModel)
            }
        },
        snackbarHost = {
            SnackbarHost(
                hostState = sharedFlowMessageState,
                modifier = Modifier.navigationBarsPadding(),
                snackbar = DefaultSnackbar
            )
        },
        containerColor = Colors.Surface.background()
    ) {
        InviteFriendsScreenContent(
            action = viewModel,
            state = viewModel
        )
    }
}

/**
 * Shows the outlined referral terms button. It only calls the onClick it receives, and
 * InviteFriendsScreenContent routes that to onReferralTermsClick.
 */
@Composable
fun ReferralTermsButton(
    onClick: () -> Unit
) {
    val applePadding = 24;
    UnelevatedButton(
        onClick = onClick,
        modifier = Modifier
            .padding(
            horizontal = applePadding.dp),
        contentPadding = PaddingValues(
            horizontal = applePadding.dp,
            vertical = applePadding.div(3).dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Colors.Primary.onPrimaryCard()
        ),
        border = BorderStroke(1.dp, Colors.Primary.onPrimaryCard())
    ) {
        Text(
            text = stringResource(R.string.referral_terms),
            style = TextStyles.labelSmall
        )
    }
}

/**
 * Lays out the screen body. A Box stacks the lazy list, the top bar and an end-of-list handler,
 * and all three share one LazyListState so scrolling drives both the bar's alpha and the end
 * detection.
 */
@Composable
fun InviteFriendsScreenContent(action: InviteFriendsScreenAction, state: InviteFriendsScreenState) {
    Box {
        // Only invitedFriendsList is read from uiState, and each new state recomposes the list
        // items.
        val uiState by state.uiState.collectStateActivityStarted()
        val listState = rememberLazyListState()
        // Item order is fixed: header, explanation, list heading, one row per referral, terms
        // button, then footer links.
        LazyColumn(
            modifier = Modifier.drawScrollbar(rememberScrollState()),
            state = listState,
            contentPadding = PaddingValues(
                bottom = 16.dp
            )
        ) {
            item { InviteFriendsHeader(action) }
            item { HowReferralWorksSection() }
            item { InvitedFriendsSection() }
            // No key is given, so rows are identified by position. Each row shows sentToEmail as
            // its heading and uses the status for both the badge and the label.
            items(uiState.invitedFriendsList) { referral ->
                InvitedListItem(heading = referral.sentToEmail, status = referral.status)
            }
            item { ReferralTermsButton(onClick = { action.onReferralTermsClick() }) }
            item { ServiceButtons(action) }
        }
        // The bar is declared after the LazyColumn, so the Box draws it on top of the scrolling
        // content. Its QR icon action calls onSendInvitation.
        TopBar(
            title = stringResource(id = R.string.invite_friends),
            onBackClick = { action.onBackClick() },
            onAction = { action.onSendInvitation() },
            listState = listState
        )
        // Passes the list state, a threshold of 2 and onRetry as the callback, so
        // EndOfListReachedHandler decides what counts as reaching the end.
        EndOfListReachedHandler(
            listState,
            threshold = 2,
            onEndReached = { action.onRetry() }
        )
    }
}

/**
 * Shows one numbered step: a 32dp circular badge with the step number, next to a title and a
 * description. The step is shown through toString with no formatting, so any Int is accepted.
 */
@Composable
fun InviteStepContainer(
    step: Int,
    title: String,
    description: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The number is drawn in the background colour on a backgroundCard circle, which inverts
        // the colours used for the text beside it.
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(Colors.Primary.backgroundCard),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = step.toString(),
                style = TextStyles.hintSmall,
                color = Colors.Primary.background,
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = title,
                style = TextStyles.hintMedium,
                color = Colors.Primary.onPrimaryCard(),
                modifier = Modifier
                    .fillMaxWidth()
            )
            Text(
                text = description,
                style = TextStyles.hint,
                color = Colors.Primary.disabled,
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Shows one invited friend: a status badge, the heading and a status label. All three visual cues
 * come from the single status value.
 */
@Composable
fun InvitedListItem(heading: String, status: ReferralsStatus) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 24.dp,
                vertical = 8.dp

            )
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(
                    when (status) {
                        ReferralsStatus.PENDING -> Colors.Status.warning
                        ReferralsStatus.ACCEPTED -> Colors.Status.success
                        // REJECTED and REVOKED share the error colour, and below they also share
                        // the icon and the rejected label, so this row shows both statuses the
                        // same way.
                        ReferralsStatus.REJECTED, ReferralsStatus.REVOKED -> Colors.Status.error
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = when (status) {
                    // PENDING uses the same PriorityHigh icon as the rejected cases, so only the
                    // badge colour tells them apart.
                    ReferralsStatus.PENDING -> Icons.Filled.PriorityHigh
                    ReferralsStatus.ACCEPTED -> Icons.Filled.Check
                    ReferralsStatus.REJECTED, ReferralsStatus.REVOKED -> Icons.Filled.PriorityHigh
                },
                contentDescription = "",
                tint = Colors.Primary.onBackground,

                )
        }
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = heading,
                style = TextStyles.bodyMedium,
                color = Colors.Primary.onPrimaryCard(),
                modifier = Modifier
                    .fillMaxWidth()
            )
            Text(
                text = when (status) {
                    ReferralsStatus.PENDING -> stringResource(R.string.pending)
                    ReferralsStatus.ACCEPTED -> stringResource(R.string.accepted)
                    ReferralsStatus.REJECTED, ReferralsStatus.REVOKED -> stringResource(R.string.rejected)
                },
                style = TextStyles.captionSmall,
                color = Colors.Primary.disabled,
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
    }
}
