/*
 * Renders a demo column holding one FloatingLabelInputField, labelled Floating Label Field, with
 * the Send icon from lambda4 as its trailing icon. The field shows a remembered string, and each
 * edit it reports is written back, which recomposes the field with the new text.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

internal object ComposableSingletonsBasicInputFieldKt5 {
  public var lambda5: @Composable () -> Unit = {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
      // The value starts at 333 rather than empty, so the field first appears with text already
      // entered.
      var input by remember { mutableStateOf("333") }
      FloatingLabelInputField(
          value = input,
          keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
          keyboardActions = KeyboardActions(onDone = {  }),
          onValueChange = { input = it },
          label = "Floating Label Field",
          trailingIcon = ComposableSingletonsBasicInputFieldKt4.lambda4,
      )
    }
  }
}
