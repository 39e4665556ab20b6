/*
 * Renders the profile overview screen: a header with an avatar and a country badge, followed by
 * four tappable personal-info rows. ProfileOverviewScreen gets a screen-scoped
 * ManageProfileViewModel and an activity-scoped ProfileSharedViewModel. It copies each autofill
 * emission from the shared model into model.uiState and shows shared error events in a snackbar.
 * ProfileOverviewContent reads that uiState plus the user profile and sends each row's taps to the
 * actions interface; the same model object is passed as both actions and states. The previews
 * render both composables with fake or sample data in light and dark themes.
 */
package app.android.cloaked.features.profile.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material.icons.rounded.Person
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QuestionMark
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.features.design.components.DefaultSnackbar
import app.android.cloaked.features.design.components.AppTopBar
import app.android.cloaked.features.design.components.FloatingLabelSettingsItem
import app.android.cloaked.features.design.components.SettingsSectionHeading
import app.android.cloaked.features.design.components.getCountryFlagResId
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.profile.ProfileAutoFillUiState
import app.android.cloaked.features.profile.ProfileSharedViewModel
import app.android.cloaked.utils.constants.getGenderLabel
import app.android.cloaked.utils.constants.Gender
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.collectFlowActivityResumed
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.ext.findMainActivity
import java.time.format.DateTimeFormatter

/**
 * Stacks an 80dp circular avatar over a single-line name that is cut off with an ellipsis. A 28dp
 * country badge is pinned to the avatar's bottom-end corner and pushed 2dp outward so it overlaps
 * the circle's edge. When country is null, no badge is drawn at all.
 */
@Composable
fun ProfileHeaderView(name: String, country: UserCountry?) {
  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Box(
      modifier = Modifier.size(80.dp),
    ) {
      Box(
        modifier =
          Modifier
            .fillMaxSize()
            .clip(CircleShape)
            .background(Colors.Background.getBackground(true)),
        contentAlignment = Alignment.Center,
      ) {
        Icon(
          imageVector = Icons.Rounded.Person,
          contentDescription = "",
          modifier = Modifier.size(40.dp),
          tint = Colors.Primary.getPrimary(),
        )
      }
      country?.let {
        // An unknown country shows a placeholder icon instead of a flag
        when (country.ordinal) {
          // Matching on ordinal sends only UNKNOWN to the question-mark icon. That icon gets its
          // own background fill so it sits on a solid circle, while flag images are drawn without
          // one.
          UserCountry.UNKNOWN.ordinal -> {
            Icon(
              imageVector = Icons.Filled.QuestionMark,
              contentDescription = country.displayName,
              modifier =
                Modifier
                  .size(28.dp)
                  .align(Alignment.BottomEnd)
                  .offset(x = 2.dp, y = 2.dp)
                  .clip(CircleShape)
                  .border(1.dp, Colors.Primary.getPrimaryAccent(), CircleShape)
                  .background(Colors.Background.getBackground()),
              tint = Colors.Primary.primary,
            )
          }

          else -> {
            // Every country other than UNKNOWN gets its flag drawable from getCountryFlagResId.
            Image(
              painter = painterResource(id = country.getCountryFlagResId()),
              contentDescription = country.displayName,
              modifier =
                Modifier
                  .size(28.dp)
                  .align(Alignment.BottomEnd)
                  .offset(x = 2.dp, y = 2.dp)
                  .clip(CircleShape)
                  .border(1.dp, Colors.Primary.getPrimaryAccent(), CircleShape),
            )
          }
        }
      }
    }
    Spacer(modifier = Modifier.height(10.dp))
    Text(
      text = name,
      color = Colors.Primary.primary,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = TextStyles.labelLarge,
    )
  }
}

/**
 * Each row uses the generic label when its field has a value and the prompt label when it is
 * empty, so the same slot either names the data or asks for it. The row and its trailing icon both
 * call the same action.
 */
@Composable
fun ProfileOverviewContent(
  actions: ManageProfileViewModelActions,
  states: ManageProfileViewModelStates,
  profile: UserProfile?,
) {
  val scrollState = rememberScrollState()
  val context = LocalContext.current
  // Collected as Compose state, so the rows recompose whenever ProfileOverviewScreen writes a new
  // uiState.
  val uiState by states.uiState.collectStateDestinationStarted()
  Column(
    modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(20.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // A null profile gives an empty name and no country badge.
    ProfileHeaderView(
      name = profile?.username ?: "",
      country = profile?.country,
    )
    Spacer(modifier = Modifier.height(48.dp))
    SettingsSectionHeading(stringResource(R.string.generic_personal_info))
    Spacer(modifier = Modifier.height(8.dp))
    // A name of only spaces, such as "  ", trims to empty and keeps the prompt label, yet the
    // untrimmed value is still passed as the row's value.
    FloatingLabelSettingsItem(
      placeholder =
        if (uiState.autoFillUiState.fullName.trim().isNotEmpty() &&
          uiState.autoFillUiState.fullName
            .trim()
            .isNotBlank()
        ) {
          context.getString(R.string.generic_full_name)
        } else {
          context.getString(R.string.prompt_full_name)
        },
      value = uiState.autoFillUiState.fullName,
      onClick = actions::onNameClick,
      onTrailingIconClick = actions::onNameClick,
      showTrailingIcon = true,
    )
    Spacer(modifier = Modifier.height(4.dp))
    // A null birthday shows the prompt label and an empty value. Otherwise a date such as
    // 1990-03-05 is formatted as "March 5, 1990", with the month name in the default locale.
    val bday = uiState.autoFillUiState.dateOfBirth
    FloatingLabelSettingsItem(
      placeholder = if (bday != null) context.getString(R.string.generic_birthday) else context.getString(R.string.prompt_birthday),
      value = bday?.format(DateTimeFormatter.ofPattern("MMMM d, yyyy")) ?: "",
      onClick = actions::onBirthdayClick,
      onTrailingIconClick = actions::onBirthdayClick,
      showTrailingIcon = true,
    )
    Spacer(modifier = Modifier.height(4.dp))
    val gender = uiState.autoFillUiState.gender
    FloatingLabelSettingsItem(
      placeholder = if (gender != Gender.PREFER_NOT_TO_SAY) context.getString(R.string.generic_gender) else context.getString(R.string.prompt_gender),
      value = when (gender.ordinal) {
        0, 1, 2 -> gender.getGenderLabel(context)
        else -> ""
      },
      onClick = actions::onGenderClick,
      onTrailingIconClick = actions::onGenderClick,
      showTrailingIcon = true,
    )
    Spacer(modifier = Modifier.height(4.dp))
    // The address counts as filled when its length is above zero, so, unlike the name row, a
    // whitespace-only address shows the filled label.
    val addressFrom = uiState.autoFillUiState.completeAddress
    FloatingLabelSettingsItem(
      placeholder = if (addressFrom
          .length > 0
      ) {
        context.getString(R.string.generic_address)
      } else {
        context.getString(R.string.prompt_address)
      },
      value = addressFrom,
      onClick = actions::onAddressClick,
      onTrailingIconClick = actions::onAddressClick,
      showTrailingIcon = true,
    )
    Spacer(modifier = Modifier.height(8.dp))
  }
}

/**
 * Wires the two view models to the UI. The shared model is scoped to the activity, so every screen
 * that asks for it with that activity gets the same instance and its flows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileOverviewScreen() {
  val model = hiltViewModel<ManageProfileViewModel>()
  // Throws IllegalStateException when the composition's context does not resolve to MainActivity,
  // because the activity is needed as the owner of the shared model.
  val activity =
    LocalContext.current.findMainActivity()
      ?: error("Couldn't cast context to MainActivity")
  val sharedModel = hiltViewModel<ProfileSharedViewModel>(activity)
  val snackbarHostState = remember { SnackbarHostState() }

  // Starts as null until the first emission, so the header shows no name and no badge until then.
  val userProfile by sharedModel.userProfileFlow.collectFlowActivityResumed(null)

  // remember keyed on the flow keeps the same flow instance across recompositions. Each emission
  // replaces the whole uiState with a new ProfileOverviewUiStates wrapping that autofill data.
  remember(sharedModel.autofillFlow) { sharedModel.autofillFlow }.collectDestinationResumed {
    model.uiState.value = ProfileOverviewUiStates(ProfileAutoFillUiState(it))
  }

  // Each error event is turned into text with the activity as context and then shown in the
  // snackbar.
  sharedModel.errorEvents.collectDestinationResumed {
    snackbarHostState.showSnackbar(it.toErrorMessage(activity))
  }

  // The Scaffold itself takes the status-bar and navigation-bar insets. Of the Scaffold's content
  // padding, only the top value is applied to the content box.
  Scaffold(
    modifier =
      ((Modifier.background(Colors.Surface.surface)).statusBarsPadding()).navigationBarsPadding(),
    topBar = {
      AppTopBar(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(id = R.string.generic_your_account),
        onNavigationClick = model::onBack,
      )
    },
    snackbarHost = { SnackbarHost(hostState = snackbarHostState, snackbar = DefaultSnackbar) },
    containerColor = Colors.Surface.surface,
  ) { contentPadding ->
    Box(
      modifier =
        Modifier
          .fillMaxSize()
          .padding(top = contentPadding.calculateTopPadding()),
    ) {
      // The model is passed twice because it implements both the actions and the states
      // interfaces.
      ProfileOverviewContent(model, model, userProfile)
    }
  }
}

@Preview
@Composable
fun PreviewProfileOverviewContent() {
  // One fake instance fills both the actions and the states roles, as the real model does.
  val previewModel = FakeManageProfileViewModel()
  InLightAndDarkTheme {
    ProfileOverviewContent(previewModel, previewModel, UserProfile.sample)
  }
}

@Preview
@Composable
fun ProfileAvatarHeaderPreview() {
  InLightAndDarkTheme {
    // Uses the first declared country, so which badge branch the preview shows depends on the
    // enum's declaration order.
    ProfileHeaderView(name = "Some Name", country = UserCountry.values().first())
  }
}
