/*
 * Renders a demo column with one FloatingLabelPhoneNumberField that shows a remembered number,
 * labelled Floating Label Number Input Field, with lambda6's Send icon as its trailing icon.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ComposableSingletonsBasicInputFieldKt7 {
  public var lambda7: @Composable () -> Unit = {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
      // This is a read-only delegate, and onStateChanged ignores its argument, so every
      // recomposition passes the same +15555550123 to the field.
      val phoneNumberTest by remember { mutableStateOf("+15555550123") }

    FloatingLabelPhoneNumberField(
        value = phoneNumberTest,
        label = "Floating Label Number Input Field",
        onStateChanged = { },
        trailingIcon = ComposableSingletonsBasicInputFieldKt6.lambda6,
    )
    }
  }
}
