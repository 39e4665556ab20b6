/*
 * Builds the identity theft protection screen: a scrolling list with a black header image and a
 * body of benefit, coverage and contact text, plus a top bar laid over the list.
 * IdTheftProtectionScreen gets a Hilt view model and passes it as an IdTheftProtectionAction to
 * IdTheftProtectionScreenContent. The previews pass a fake model to that same content function.
 * User events travel down as lambdas: phone taps, the terms button and the back arrow each end in
 * one of the action's three calls. The list and the top bar share one LazyListState, so the bar's
 * background opacity follows the scroll position.
 */
package app.android.cloaked.features.settings.idtheft

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.features.activity.init.call.rememberCallPermissionHandler
import app.android.cloaked.features.design.components.TextWithInlineButton
import app.android.cloaked.features.design.components.TextWithMultiInlineBoldTextStyle
import app.android.cloaked.features.design.components.TopBarAlphaAnimation
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.components.UnelevatedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.CloakedTheme
import app.android.cloaked.utils.ui.compose.themeBackground
import app.android.cloaked.utils.ui.ext.LocalDeviceInfo
import app.android.cloaked.utils.ui.ext.applySystemBarStyle
import app.android.cloaked.utils.ui.ext.findMainActivity
import kotlin.collections.listOf

/**
 * One checkmark line of the benefit list. The icon is fixed at 22dp and centred vertically against
 * the text, so it stays in the vertical middle if the text wraps.
 */
@Composable
fun BenefitRowItem(text: String) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      imageVector = Icons.Filled.Check,
      contentDescription = "checkmark",
      modifier = Modifier.size(22.dp),
      tint = Colors.Brand.brandNavy,
    )
    Spacer(modifier = Modifier.width(8.dp))
    Text(
      text = text,
      style = TextStyles.hintSmall,
      color = Colors.Primary.getPrimary(),
    )
  }
}

@Composable
fun BenefitSectionList() {
  Column(modifier = Modifier.fillMaxWidth()) {
    // The four benefits come from fixed string resources in a fixed order, separated by 4dp gaps.
    // Adding a benefit means adding a resource and another row with its spacer here.
    BenefitRowItem(stringResource(R.string.identity_1))
    Spacer(modifier = Modifier.height(4.dp))
    BenefitRowItem(stringResource(R.string.identity_2))
    Spacer(modifier = Modifier.height(4.dp))    
    BenefitRowItem(stringResource(R.string.identity_3))
    Spacer(modifier = Modifier.height(4.dp))
    BenefitRowItem(stringResource(R.string.identity_4))
  }
}

/**
 * A rounded card showing a title, then a label with the phone number as a tappable inline button.
 * The number is shown formatted, but onPhoneNumberClick receives the raw phoneNumber string
 * exactly as passed in.
 */
@Composable
fun ContactInfoItem(
  title: String,
  label: String,
  phoneNumber: String,
  onPhoneNumberClick: (String) -> Unit = {},
) {
  // A tap does not call onPhoneNumberClick directly. It asks this handler for call permission, and
  // the handler invokes onClickedWithPermission, which forwards the unformatted number.
  val callPermissionHandler =
    rememberCallPermissionHandler(onClickedWithPermission = { onPhoneNumberClick(phoneNumber) })
  Column(
    modifier =
      Modifier.fillMaxWidth()
        .background(Colors.Primary.getPrimaryVariant(), MaterialTheme.shapes.medium)
        .padding(16.dp),
  ) {
    Text(
      text = title,
      style = TextStyles.footnoteSmall,
      color = Colors.Primary.getPrimary(),
    )
    val formattedPhone = formatPhoneNumber(phoneNumber)
    val onLeadingTextClick = {
      callPermissionHandler.requestCallPermission()
    }
    // label is the formattable text in which the formatted number appears as the inline button,
    // styled with the larger hint style and the active colour.
    TextWithInlineButton(
      formattableText = label,
      inlineButtonText = formattedPhone,
      onInlineButtonClicked = onLeadingTextClick,
      inlineButtonColor = Colors.Primary.getPrimaryActive(),
      style = TextStyles.hintSmall,
      inlineButtonStyle = TextStyles.hint,
    )
  }
}

@Composable
fun IdTheftProtectionScreen() {
  // hiltViewModel returns the instance held by the nearest ViewModelStoreOwner, so recompositions
  // reuse the same view model instead of creating a new one.
  val viewModel = hiltViewModel<IdTheftProtectionScreenViewModel>()
  IdTheftProtectionScreenContent(viewModel)
}

/**
 * Takes the action type rather than the concrete view model, so the previews can render the same
 * UI with a fake.
 */
@Composable
fun IdTheftProtectionScreenContent(action: IdTheftProtectionAction) {
  val context  =LocalContext.current
  // A constant key makes this effect run once when the content enters composition and not again on
  // recomposition. If no main activity is found from the context, the safe call skips the styling.
  LaunchedEffect(null) {
    context.findMainActivity()?.applySystemBarStyle(true)
  }
  // In the Box, the top bar is composed after the list, so it is drawn on top of it instead of
  // pushing it down. The list therefore scrolls beneath the bar.
  Box(
    modifier = Modifier.fillMaxSize(),
  ) {
    // TopBar reads this same state to get its background alpha. It is created at this level so
    // that both the list and the bar can use it.
    val listState = rememberLazyListState()
    LazyColumn(
      modifier = Modifier.themeBackground(isSystemInDarkTheme()),
      state = listState,
    ) {
      // The list has only two items: the header and the whole body. The body is one item, so it is
      // composed as a single block rather than lazily row by row.
      item {
        InsuranceHeaderSection()
      }
      item {
        InsuranceProtectionContent(
          onPhoneNumberClick = { action.callPhoneNumber(it) },
          onTermsClick = { action.openTermsLink() },
        )
      }
    }
    // Drawn over the list; its background fades in as the list scrolls
    TopBar(stringResource(R.string.insurance_result_bottom), { action.navigateBack() }, listState)
  }
}

/**
 * Both contact cards share one click callback. The caller can tell which number was tapped only by
 * the string it receives.
 */
@Composable
fun InsuranceContactInfoSection(
  onPhoneNumberClick: (String) -> Unit,
) {
  Column(modifier = Modifier.fillMaxWidth()) {
    ContactInfoItem(
      title = stringResource(R.string.tmps_support),
      label = stringResource(R.string.tmps_label),
      phoneNumber = stringResource(R.string.insurance_phone),
      onPhoneNumberClick = onPhoneNumberClick,
    )
    Spacer(modifier = Modifier.height(8.dp))
    ContactInfoItem(
      title = stringResource(R.string.tmps_claims_department),
      label = stringResource(R.string.claims_label),
      phoneNumber = stringResource(R.string.claims_phone),
      onPhoneNumberClick = onPhoneNumberClick,
    )
  }
}

/**
 * An outlined-style button: a transparent container with a 1dp border in the primary colour,
 * padded 24dp horizontally and 8dp vertically.
 */
@Composable
fun InsuranceTermsButton(onClick: () -> Unit) {
  UnelevatedButton(
    onClick = onClick,
    modifier = Modifier,
    contentPadding = PaddingValues(24.dp, 8.dp, 24.dp, 8.dp),
    colors =
      ButtonDefaults.buttonColors(
        containerColor = Color.Transparent,
        contentColor = Colors.Primary.getPrimary(),
      ),
    border = BorderStroke(1.dp, Colors.Primary.getPrimary()),
    content = { Text(stringResource(R.string.insurance_community_link_eyebrow), style = TextStyles.footnoteBold) },
  )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBar(
  title: String,
  onBack: () -> Unit,
  listState: LazyListState,
) {
  // TopBarAlphaAnimation supplies an alpha based on listState. It is applied only to the black
  // container colour, so the title and icons stay fully visible at every scroll position while the
  // background fades.
  TopBarAlphaAnimation(lazyListState = listState) { alpha ->
    StyledCenterAlignedTopBar(
      title = title,
      navigationIcon = Icons.AutoMirrored.Filled.ArrowBack,
      onNavigationClick = onBack,
      colors =
        TopAppBarDefaults.centerAlignedTopAppBarColors(
          containerColor = Color.Black.copy(alpha = alpha),
          navigationIconContentColor = Colors.Primary.contentColor,
          titleContentColor = Colors.Primary.contentColor,
          actionIconContentColor = Colors.Primary.contentColor,
        ),
    )
  }
}

/**
 * A fixed 500dp black block. The bar's container is also black, so at full alpha the bar blends
 * into this header.
 */
@Composable
fun InsuranceHeaderSection() {
  Column(
    modifier =
      Modifier.fillMaxWidth()
        .height(500.dp)
        .background(Color.Black),
  ) {
    // Tablets get a 100dp top gap and phones 70dp, pushing the image down below the overlaid top
    // bar.
    Spacer(
      modifier =
        Modifier.height(if (LocalDeviceInfo.current.isTablet) 100.dp else 70.dp),
    )
    // fillMaxSize takes the space left in the 500dp column after the spacer: 430dp tall on a phone
    // and 400dp on a tablet. The image is centred in that space, and its null description marks it
    // as decorative.
    Image(
      painter = painterResource(R.drawable.protect_identity_cloaked),
      contentDescription = null,
      modifier = Modifier.fillMaxSize(),
      alignment = Alignment.Center,
    )
  }
}

@Composable
fun InsuranceProtectionContent(
  onPhoneNumberClick: (String) -> Unit = {},
  onTermsClick: () -> Unit = {},
) {
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(16.dp),
  ) {
    Spacer(modifier = Modifier.height(16.dp))
    Text(
      text = stringResource(R.string.identity_protection_repair),
      style = TextStyles.hintSmall,
      color = Colors.Brand.CaribbeanGreen.caribbeanGreen,
    )
    Spacer(modifier = Modifier.height(8.dp))
    Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Image(
        painter = painterResource(R.drawable.placeholder_shield_insurance),
        contentDescription = "insurance shield",
        modifier = Modifier,
      )
      Spacer(modifier = Modifier.width(8.dp))
      Text(
        text = stringResource(R.string.brought_to_you),
        style = TextStyles.bodySmall,
        color = Colors.Primary.getPrimary(),
      )
    }
    Spacer(modifier = Modifier.height(8.dp))
    // The two coverage strings are highlighted inside the surrounding sentence with
    // inlineTextStyle and inlineTextColor; the rest uses the plain hint style and primary colour.
    TextWithMultiInlineBoldTextStyle(
      formattableText = stringResource(R.string.sony_insurance_coverage),
      inlineTexts = listOf(
        stringResource(R.string.insurance_coverage_1),
        stringResource(R.string.insurance_coverage_2),
      ),
      modifier = Modifier.fillMaxWidth(),
      inlineTextColor = Colors.Primary.getPrimaryActive(),
      color = Colors.Primary.getPrimary(),
      style = TextStyles.hintSmall,
      inlineTextStyle = TextStyles.hint,
      textAlign = TextAlign.Start,
    )
    Spacer(modifier = Modifier.height(16.dp))
    BenefitSectionList()
    Spacer(modifier = Modifier.height(16.dp))
    HorizontalDivider(color = Colors.Primary.getPrimaryVariant())
    Spacer(modifier = Modifier.height(16.dp))
    // Phone taps from either contact card pass up unchanged to this function's onPhoneNumberClick,
    // and from there to action.callPhoneNumber.
    InsuranceContactInfoSection(onPhoneNumberClick = onPhoneNumberClick)
    Spacer(modifier = Modifier.height(16.dp))
    InsuranceTermsButton(onTermsClick)
  }
}

@Preview(showBackground = true)
@Composable
fun PreviewInsuranceContentDarkScreen() {
  // The fake model is constructed directly rather than through hiltViewModel, so the preview
  // renders the content without dependency injection.
  val model = FakeIdTheftProtectionScreenViewModel()
  CloakedTheme(darkTheme = true) {
    Box(modifier = Modifier.background(MaterialTheme.colorScheme.background)) {
      IdTheftProtectionScreenContent(model)
    }
  }
}

@Preview(showBackground = true)
@Composable
fun PreviewInsuranceContentLightScreen() {
  // Same as the dark preview but with darkTheme false, so both colour schemes of the shared
  // content can be checked side by side.
  val model = FakeIdTheftProtectionScreenViewModel()
  CloakedTheme(darkTheme = false) {
    Box(modifier = Modifier.background(MaterialTheme.colorScheme.background)) {
      IdTheftProtectionScreenContent(model)
    }
  }
}
