/*
 * Holds one shared composable lambda that renders InitCallInformationalSheet with fixed data of
 * the Call type and callbacks that do nothing, so the sheet can be drawn without any live state
 * behind it.
 */
package app.android.cloaked.features.activity.init.call

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.internal.composableLambdaInstance
import app.android.cloaked.datasource.network.models.ColorPairs
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetData
import app.android.cloaked.features.activity.init.InitActivityInformationalSheetType
import app.android.cloaked.features.verification.VerificationFlowData

/**
 * INTERNAL compose runtime state object.  Do not use directly.
 */
@StabilityInferred(parameters = 0)
internal object `ComposableSingletons$InitCallInformationalSheetKt` {
  @JvmField
  val `lambda-1`: @Composable (() -> Unit) =
      composableLambdaInstance(-1219509957, false) {
    // Both colors of the pair are 0xFFFFFFFF, which as an ARGB int is opaque white, and the
    // selected number is not one of the listed contact numbers.
    InitCallInformationalSheet(
      data = InitActivityInformationalSheetData(
        contactNumbers = listOf("+1234", "+5678"),
        selectedNumber = "+333333",
        verificationNumber = "+999999",
        selectedColorPair = ColorPairs(startColor = 0xFFFFFFFF.toInt(), endColor =
          0xFFFFFFFF.toInt()),
        type = InitActivityInformationalSheetType.Call
      ),
      onStartCallIntent = { },
      onShowVerificationFlow = { it: VerificationFlowData -> },
      onDismiss = { }
    )
  }
}
