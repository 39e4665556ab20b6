/*
 * Renders a demo column of two BasicInputField instances stacked 10 dp apart, one with the Send
 * icon and one with a save label as trailing content. Both read and write one remembered string,
 * so text typed into either field appears in both. The string starts empty and is kept across
 * recompositions.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

internal object ComposableSingletonsBasicInputFieldKt3 {
  public var lambda3: @Composable () -> Unit = {
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
      // Both fields share the same text state
      var input by remember { mutableStateOf("") }
      // The trailing icon is read from lambda1 each time this block composes, so reassigning that
      // var changes the icon here.
      BasicInputField(
          value = input,
          placeholder = "Basic Field",
          keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
          keyboardActions = KeyboardActions(onDone = {  }),
          trailingIcon = ComposableSingletonsBasicInputFieldKt1.lambda1,
          onValueChange = { input = it },
      )
      Spacer(Modifier.height(10.dp))

      BasicInputField(
          value = input,
          placeholder = "Basic Field With Trailing Label",
          keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
          keyboardActions = KeyboardActions(onDone = {  }),
          trailingIcon = {
              Text(text = "save", modifier = Modifier.padding(8.dp), color = Colors.Primary.getPrimary(), style = TextStyles.hint)
          },
          onValueChange = { input = it },
      )
    }
  }
}
