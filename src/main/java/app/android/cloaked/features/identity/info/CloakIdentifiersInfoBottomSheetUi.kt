/*
 * Builds the identity info bottom sheet: a header with thumbnail, name and details button, then a
 * tappable row for each identifier, an optional one-time-code row and an optional share row.
 * CloakIdentifiersInfoBottomSheetUi gets the Hilt view model and passes it to
 * CloakIdentifiersInfoBottomSheetContent as both states and actions, so the content only reads
 * flows and forwards taps. Each identifier or code row copies its value to the clipboard itself
 * and then reports the copy through onCopy. The share row shows the formatted expiry while a
 * shared link is active, and a CountdownTimer composed beside the sheet drives the view model's
 * countdown while hasSharedData is true.
 */
package app.android.cloaked.features.identity.info

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.features.contacts.details.ViewIdentityButton
import app.android.cloaked.features.design.components.CountdownTimer
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.identity.components.IdentityThumbnail
import app.android.cloaked.features.search.components.IdentifierIcons
import app.android.cloaked.features.search.list.IdentifierViewHolder
import app.android.cloaked.features.totp.TotpProgressIndicator
import app.android.cloaked.features.totp.rememberTotpDisplayStateNonNull
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.copyToClipboard

@Composable()
fun CloakIdentifiersInfoBottomSheetUi() {
  val viewModel: CloakIdentifiersInfoViewModel = hiltViewModel()
  // Collected here only to decide whether the countdown timer runs; the content below collects
  // uiState again on its own.
  val uiState = viewModel.uiState.collectStateDestinationStarted()
  // This is the timer's input state; its ticks and its finish go back to the view model through
  // onTimerUpdates and onLinkExpired.
  val countdownState = viewModel.countDownState.collectStateDestinationStarted()

  Surface(shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)) {
    CloakIdentifiersInfoBottomSheetContent(
      states = viewModel,
      actions = viewModel
    )
  }

  // The timer is composed only while shared data is present; once hasSharedData turns false,
  // CountdownTimer leaves composition.
  if (uiState.value.shareOptionUiState.hasSharedData) {
    CountdownTimer(
      countdownState.value,
      onCountDownTick = { viewModel.onTimerUpdates(it) },
      onTimerFinished = { viewModel.onLinkExpired() }
    )
  }
}

@Composable()
fun CloakIdentifiersInfoBottomSheetContent(
  states: CloakIdentifiersInfoStates,
  actions: CloakIdentifiersInfoActions
) {
  val ctx = LocalContext.current
  val infoUI = states.uiState.collectStateDestinationStarted()
  // Expiration state is read only to build the share row's time text.
  val expiry = states.expirationState.collectStateDestinationStarted()

  Column(
    modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    BottomSheetDragHandle()
    Spacer(modifier = Modifier.height(16.dp))
    IdentityThumbnail(infoUI.value.thumbnail, modifier = Modifier.size(56.dp))
    Spacer(modifier = Modifier.height(10.dp))
    // A null name falls back to the unknown_name string here, while ViewIdentityButton below still
    // receives the raw, possibly null, name.
    Text(
      modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
      text = infoUI.value.name ?: stringResource(R.string.unknown_name),
      color = Colors.Primary.Primary,
      textAlign = TextAlign.Center,
      style = TextStyles.LabelLarge
    )
    Spacer(modifier = Modifier.height(10.dp))
    ViewIdentityButton(
      modifier = Modifier.padding(horizontal = 24.dp),
      identityName = infoUI.value.name,
      onClick = { actions.onOpenDetails() }
    )
    Spacer(modifier = Modifier.height(40.dp))
    HorizontalDivider()

    Column(modifier = Modifier.fillMaxWidth()) {
      // Null entries are skipped, so an empty or all-null list renders no identifier rows and the
      // divider sits directly above any one-time-code or share row.
      infoUI.value.identifiersUiInfo.identifiers.filterNotNull().forEach { info ->
        IdentifierInfoListItem(
          identifierInfo = info,
          onCopy = { id, isStealth ->
            actions.onCopyIdentifier(id, isStealth)
          }
        )
      }

      // No one-time-code row is shown when the identity has no TOTP secret.
      infoUI.value.totpSecret?.let {
        val totp = it
        TotpListItem(
          totpSecret = totp,
          onCopy = { id, isStealth ->
            actions.onCopyIdentifier(id, isStealth)
          }
        )
      }

      // showOption decides whether the row appears at all; hasSharedData only switches it between
      // its inactive and active-link look.
      if (infoUI.value.shareOptionUiState.showOption) {
        ShareListItem(
          isLinkActive = infoUI.value.shareOptionUiState.hasSharedData,
          time = expiry.value.formatExpiry(true, ctx),
          onClick = { actions.onSharingClick() }
        )
      }
    }
    Spacer(modifier = Modifier.height(10.dp))
  }
}

@Composable()
fun IdentifierInfoListItem(identifierInfo: IdentifierViewHolder, onCopy: (String, Boolean) -> Unit) {
  val ctx = LocalContext.current

  // The clipboard receives identifierValue, labelled with the type's path, rather than the
  // displayValue shown below, so a masked or formatted row still copies the underlying value;
  // onCopy runs after the copy with the path and the cloaked flag.
  Row(
    modifier = Modifier
      .clickable(onClick = {
        ctx.copyToClipboard(identifierInfo.identifierType.path, identifierInfo.identifierValue)
        onCopy(identifierInfo.identifierType.path, identifierInfo.isCloaked)
      })
      .padding(horizontal = 16.dp, vertical = 10.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    IdentifierIcons(imageVector = identifierInfo.icon, modifier = Modifier.size(36.dp))
    Column(modifier = Modifier.padding(horizontal = 10.dp).weight(1f)) {
      // Branches follow the declaration order of CloakIdentifierType
      Text(
        text = when (identifierInfo.identifierType.ordinal) {
          // Ordinals 0 to 3 each pick their own string resource; any later ordinal yields an empty
          // label rather than failing.
          0 -> stringResource(2131954006)
          1 -> stringResource(2131954004)
          2 -> stringResource(2131954005)
          3 -> stringResource(2131954007)
          else -> ""
        },
        modifier = Modifier.fillMaxWidth(),
        color = Colors.Primary.Primary,
        style = TextStyles.CaptionLarge
      )
      // The value line formats ordinal 0 with formatPhoneNumber and hides ordinal 2 behind one
      // bullet per character, e.g. a displayValue of length 8 becomes eight bullets; other types
      // show displayValue unchanged, wrapped to at most two lines.
      Text(
        text = when (identifierInfo.identifierType.ordinal) {
          0 -> identifierInfo.displayValue.formatPhoneNumber()
          2 -> "\u2022".repeat(identifierInfo.displayValue.length)
          else -> identifierInfo.displayValue
        },
        modifier = Modifier.fillMaxWidth(),
        color = Colors.Primary.PrimaryDisabled,
        maxLines = 2,
        style = TextStyles.Footnote
      )
    }
  }
}

@Composable()
fun ShareListItem(
  isLinkActive: Boolean,
  time: String,
  onClick: () -> Unit
) {
  Row(
    modifier = Modifier
      .clickable(onClick = onClick)
      .padding(horizontal = 16.dp, vertical = 10.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // While the link is active the share icon sits on a warning-coloured background;
    // RoundedCornerShape given an Int takes a percentage, so 100 rounds the corners fully.
    IdentifierIcons(
      imageVector = Icons.Filled.Share,
      modifier = if (isLinkActive) {
        Modifier.background(Colors.Status.StatusWarning, RoundedCornerShape(100))
      } else {
        Modifier
      }
    )
    Column(modifier = Modifier.padding(horizontal = 10.dp).weight(1f)) {
      Text(
        text = if (isLinkActive) {
          stringResource(R.string.temporary_sharing)
        } else {
          stringResource(R.string.share_identity_title)
        },
        modifier = Modifier.fillMaxWidth(),
        color = Colors.Primary.Primary,
        style = TextStyles.CaptionLarge
      )
      // The time line appears only when the link is active and the text is non-empty, so an
      // inactive row shows just the title; Int.MAX_VALUE leaves its line count unbounded.
      if (time.length > 0 && isLinkActive) {
        Text(
          text = time,
          modifier = Modifier.fillMaxWidth(),
          color = Colors.Primary.PrimaryDisabled,
          maxLines = Int.MAX_VALUE,
          style = TextStyles.Footnote
        )
      }
    }
  }
}

@Composable()
fun TotpListItem(totpSecret: TotpSecret, onCopy: (String, Boolean) -> Unit) {
  val ctx = LocalContext.current
  // displayState supplies the code that is shown and copied, and also the progress indicator's
  // state.
  val displayState = rememberTotpDisplayStateNonNull(totpSecret = totpSecret)

  // A tap copies whatever code displayState holds at that moment under the fixed label OTP, then
  // reports TOTP with a false cloaked flag to onCopy regardless of the secret.
  Row(
    modifier = Modifier
      .clickable(onClick = {
        ctx.copyToClipboard("OTP", displayState.code)
        onCopy("TOTP", false)
      })
      .padding(horizontal = 16.dp, vertical = 10.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {

    Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
      TotpProgressIndicator(
        state = displayState,
        modifier = Modifier.size(20.dp)
      )
    }

    Column(modifier = Modifier.padding(horizontal = 10.dp).weight(1f)) {
      Text(
        text = stringResource(R.string.generate_otp),
        modifier = Modifier.fillMaxWidth(),
        color = Colors.Primary.Primary,
        style = TextStyles.CaptionLarge
      )
      Text(
        text = displayState.code,
        modifier = Modifier.fillMaxWidth(),
        color = Colors.Primary.PrimaryDisabled,
        style = TextStyles.Footnote
      )
    }
  }
}
