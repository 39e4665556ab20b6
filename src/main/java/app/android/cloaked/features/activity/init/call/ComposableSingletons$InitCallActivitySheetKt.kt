/*
 * Keeps three composable lambdas as fields of one object, each drawing fixed content: a
 * hint-styled text for frequently called numbers, a paste icon and a call icon. None of them takes
 * parameters, so each field is one shared instance that every caller reuses.
 */
package app.android.cloaked.features.activity.init.call

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ContentPaste
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

/**
 * INTERNAL compose runtime state object.  Do not use directly.
 */
@StabilityInferred(parameters = 0)
internal object `ComposableSingletons$InitCallActivitySheetKt` {
  @JvmField
  val `lambda-1`: @Composable (() -> Unit) = composableLambdaInstance(1596969732,
      false) {
    Text(
      text = stringResource(R.string.frequently_called_numbers_text),
      color = Colors.Primary.hint(),
      style = TextStyles.hint
    )
  }

  @JvmField
  val `lambda-2`: @Composable (() -> Unit) = composableLambdaInstance(-1609948032,
      false) {
    // A null content description leaves this icon unannounced by accessibility services, unlike
    // the call icon below.
    Icon(
      imageVector = Icons.Rounded.ContentPaste,
      contentDescription = null
    )
  }

  @JvmField
  val `lambda-3`: @Composable (() -> Unit) = composableLambdaInstance(-1024030685,
      false) {
    // The description comes from a string resource, so it follows the device locale.
    Icon(
      painter = painterResource(R.drawable.ic_call),
      contentDescription = stringResource(R.string.call_button_action_accessibility_text)
    )
  }
}
