/*
 * Drives a multi-step sign-up form with basic info, address and agreements pages, plus a result
 * view shown once a submit state exists. KYCSignUpUi obtains a parent view model and two page view
 * models. It copies the pages' latest inputs into the parent's fields and updates the parent's
 * canSubmit flag only for the page on screen. KYCSignUpContent picks between the submit view and
 * the paged form. The form sits inside KYCSignUpContentWrapper, which draws the title bar and
 * ProgressBar, pins ContinueButton to the bottom, and passes that button's measured height to
 * every page as bottom padding.
 */
package app.android.cloaked.features.wallet.kyc.signup

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.domain.entities.Address
import app.android.cloaked.features.design.components.TopAppBar
import app.android.cloaked.features.design.components.AnimatingStyleButton
import app.android.cloaked.features.design.themes.CloakedTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.wallet.kyc.signup.address.KYCSignUpAddressUi
import app.android.cloaked.features.wallet.kyc.signup.address.KYCSignUpAddressViewModel
import app.android.cloaked.features.wallet.kyc.signup.agreements.KYCSignUpAgreementsUi
import app.android.cloaked.features.wallet.kyc.signup.basicinfo.KYCSignUpBasicInfoUi
import app.android.cloaked.features.wallet.kyc.signup.basicinfo.KYCSignUpBasicInfoViewModel
import app.android.cloaked.features.wallet.kyc.signup.submit.KYCSignUpSubmitUi
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

/**
 * Crossfades between the submit view and the paged form. The crossfade key is only whether
 * submitState is non-null, so a change from one non-null submit state to another recomposes
 * KYCSignUpSubmitUi in place instead of fading again. Inside the form, AnimatedContent slides
 * between pages keyed on state.page.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun KYCSignUpContent(
    state: KYCSignUpUiState,
    actions: KYCSignUpActions,
    addressVM: KYCSignUpAddressViewModel,
    basicinfoVM: KYCSignUpBasicInfoViewModel,
) {
    updateTransition(state.submitState, label = "submit_state_crossfade")
        .Crossfade(contentKey = { it != null }) { submitState ->
            if (submitState != null) {
                KYCSignUpSubmitUi(
                    currentState = submitState,
                    onCloseClicked = actions::onClose,
                    onEmailSupportClicked = actions::onContactSupport,
                )
            } else {
                KYCSignUpContentWrapper(state, actions::onBack, actions::onContinue) { bottomPadding ->
                    AnimatedContent(
                        targetState = state.page,
                        modifier = Modifier.fillMaxHeight(),
                        transitionSpec = {
                            val direction =
                                if (initialState.ordinal < targetState.ordinal) {
                                    // A higher ordinal slides left and a lower one slides right,
                                    // so the declaration order of KYCSignUpPage decides which
                                    // direction counts as forward, e.g. BasicInfo to Address.
                                    AnimatedContentTransitionScope.SlideDirection.Left
                                } else {
                                    AnimatedContentTransitionScope.SlideDirection.Right
                                }
                            slideIntoContainer(direction) togetherWith slideOutOfContainer(direction)
                        },
                        label = "main_content",
                    ) { page ->
                        when (page) {
                            KYCSignUpPage.BasicInfo ->
                                KYCSignUpBasicInfoUi(
                                    modifier = Modifier.fillMaxHeight(),
                                    viewModel = basicinfoVM,
                                    bottomPadding = bottomPadding,
                                )

                            // The address and agreements pages take the padding as a raw dp number
                            // (bottomPadding.value) rather than a Dp, unlike the basic info page.
                            KYCSignUpPage.Address ->
                                KYCSignUpAddressUi(
                                    modifier = Modifier.fillMaxHeight(),
                                    viewModel = addressVM,
                                    extraSpacing = bottomPadding.value,
                                )

                            KYCSignUpPage.Agreements ->
                                KYCSignUpAgreementsUi(
                                    modifier = Modifier.fillMaxHeight(),
                                    bottomSpacing = bottomPadding.value,
                                )
                        }
                    }
                }
            }
        }
}

/**
 * True only when all four fields are non-empty; a value made only of spaces still counts as
 * filled, since isNotEmpty checks length alone.
 */
private fun Address.hasAllFields() =
    streetAddress.isNotEmpty() && city.isNotEmpty() && postalCode.isNotEmpty() && state.isNotEmpty()

@Composable
fun KYCSignUpUi() {
    // Each hiltViewModel call resolves against the current ViewModelStoreOwner, so these same
    // instances are passed down to the pages on every recomposition.
    val viewModel = hiltViewModel<KYCSignUpViewModel>()
    val addressVM = hiltViewModel<KYCSignUpAddressViewModel>()
    val basicInfoVM = hiltViewModel<KYCSignUpBasicInfoViewModel>()

    // A null address is stored as Address.EMPTY, so canSubmit becomes false rather than keeping a
    // stale value. The address is always saved, but canSubmit is only changed while the address
    // page is shown; otherwise the page-change effect below recomputes it from the saved value.
    collectDestinationResumed(addressVM.addressState) {
        val address = it ?: Address.EMPTY
        viewModel.address = address
        if (viewModel.uiState.value.page == KYCSignUpPage.Address) {
            viewModel.canSubmit.value = address.hasAllFields()
        }
    }
    // Same pattern as the address collector: the inputs are always kept on the parent view model,
    // but they only drive canSubmit while the basic info page is visible.
    collectDestinationResumed(basicInfoVM.formInputs) { formInputs ->
        viewModel.basicInfoInputs = formInputs
        if (viewModel.uiState.value.page == KYCSignUpPage.BasicInfo) {
            viewModel.canSubmit.value = formInputs.isComplete
        }
    }

    val state by collectStateDestinationStarted(viewModel.uiState)
    // When the page changes, canSubmit is recomputed from the latest inputs of the newly shown page.
    LaunchedEffect(state.page) {
        when (state.page) {
            KYCSignUpPage.BasicInfo ->
                viewModel.canSubmit.value = viewModel.basicInfoInputs?.isComplete == true
            KYCSignUpPage.Address ->
                viewModel.canSubmit.value = (viewModel.address ?: Address.EMPTY).hasAllFields()
            // The agreements page leaves canSubmit as it was when the page was entered.
            KYCSignUpPage.Agreements -> Unit
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // The parent view model is passed as the actions argument, so its onBack, onContinue,
        // onClose and onContactSupport handle every button on both the form and the submit view.
        KYCSignUpContent(state, viewModel, addressVM, basicInfoVM)
    }
    // The system back gesture goes to the same onBack as the top bar's close or back icon.
    BackHandler(onBack = viewModel::onBack)
}

/**
 * Full-width bottom bar holding a divider and a single styled button whose label, icon and
 * selected style switch on the agreements page.
 */
@Composable
fun ContinueButton(
    page: KYCSignUpPage,
    onClick: () -> Unit,
    enabled: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Colors.Surface.getSurface(),
                shape = RectangleShape,
            ),
    ) {
        HorizontalDivider()
        val modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp)
        // The agreements page is the last step. Its button shows the agreements label and icon,
        // and selected is set only here.
        val isAgreements = page == KYCSignUpPage.Agreements
        val text =
            stringResource(
                if (page != KYCSignUpPage.Agreements) R.string.common_action_continue else R.string.kyc_signup_agreements_cta,
            )
        val icon =
            if (isAgreements) ImageVector.vectorResource(2131231180) else Icons.AutoMirrored.Filled.ArrowForward
        AnimatingStyleButton(
            selected = isAgreements,
            onClicked = onClick,
            placeholder = text,
            modifier = modifier,
            enabled = enabled,
            icon = icon,
        )
    }
}

@Composable
fun KYCSignUpContentWrapper(
    state: KYCSignUpUiState,
    onBack: () -> Unit,
    onContinue: () -> Unit,
    content: @Composable ColumnScope.(bottomPadding: Dp) -> Unit,
) {
    Surface {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .imePadding(),
        ) {
            val title =
                when (state.page) {
                    KYCSignUpPage.BasicInfo -> stringResource(R.string.kyc_signup_basicinfo_section_title)
                    KYCSignUpPage.Address -> stringResource(R.string.kyc_signup_address_section_title)
                    KYCSignUpPage.Agreements -> stringResource(R.string.kyc_signup_agreements_section_title)
                }
            // The first page shows a close icon and the others show a back arrow, but both call
            // the same onBack; deciding whether that closes or steps back is left to the handler.
            TopAppBar(
                title = title,
                navigationIcon = if (state.page == KYCSignUpPage.BasicInfo) Icons.Default.Close else Icons.AutoMirrored.Filled.ArrowBack,
                onNavigationClick = onBack,
            )
            ProgressBar(state.progress)
            // weight(1f) gives this layout whatever height remains below the title bar and
            // progress bar, and that height is the maxHeight used to place the button.
            SubcomposeLayout(modifier = Modifier.weight(1f)) { constraints ->
                // The continue button is measured first so its height can be reserved as bottom padding for the page content.
                val continueButton =
                    subcompose("continueButton") {
                        ContinueButton(state.page, onContinue, state.isContinueButtonEnabled)
                    }[0].measure(constraints.copy(minHeight = 0))
                val mainContent =
                    subcompose("mainContent") {
                        // Converts the button's pixel height to dp for the page, e.g. 88 px at
                        // density 2.75 gives 32 dp. The page must apply it itself to keep its last
                        // items above the button.
                        val bottomPadding = with(LocalDensity.current) { continueButton.height.toDp() }
                        content(this@Column, bottomPadding)
                    }[0].measure(constraints)
                layout(constraints.maxWidth, constraints.maxHeight) {
                    mainContent.placeRelative(0, 0)
                    // The button's top edge is the area height minus its own height, e.g. 1600 −
                    // 220 = 1380 px, which pins it to the bottom. Because it is placed after the
                    // content, it draws over the content.
                    continueButton.place(0, constraints.maxHeight - continueButton.height)
                }
            }
        }
    }
}

@Composable
fun ProgressBar(progress: Float) {
    // Animates toward the new value, so a change in state.progress between pages moves the bar
    // smoothly instead of jumping.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        label = "progress_bar",
    )
    // Because padding follows height, the 24 dp side insets shrink the track's width but not its 8
    // dp height. The rounded background is then drawn inside that inset area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .padding(horizontal = 24.dp)
            .background(
                Colors.Primary.getPrimaryStrong(),
                shape = RoundedCornerShape(100),
            ),
    ) {
        // The fill takes the animated progress as a fraction of the track's inner width, e.g. 0.5
        // covers half of it, and fills the track's full height.
        Box(
            modifier = Modifier
                .fillMaxWidth(animatedProgress)
                .fillMaxHeight()
                .background(
                    Colors.Primary.getPrimary(),
                    shape = RoundedCornerShape(100),
                ),
        )
    }
}

@Preview
@Composable
private fun KYCSignUpPreview() {
    CloakedTheme {
        KYCSignUpUi()
    }
}
