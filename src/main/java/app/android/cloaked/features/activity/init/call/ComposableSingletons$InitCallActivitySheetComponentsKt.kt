/*
 * Keeps one composable lambda in an object field, so every reference shares a single instance; the
 * lambda runs with D0_2 as its receiver and draws the phone drawable as an icon.
 */
package app.android.cloaked.features.activity.init.call

import G.D0_2
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import app.android.cloaked.R

/**
 * INTERNAL compose runtime state object.  Do not use directly.
 */
@StabilityInferred(parameters = 0)
internal object `ComposableSingletons$InitCallActivitySheetComponentsKt` {
  @JvmField
  val `lambda-1`: @Composable (D0_2.() -> Unit) =
      composableLambdaInstance(1920361558,
          false) {
    // The label is a fixed literal rather than a string resource.
    Icon(
      painter = painterResource(R.drawable.phone),
      contentDescription = "dial button"
    )
  }
}
