/*
 * Draws the outer shell of an input field. A Column sized by BasicInputFieldDefaults gets a
 * rounded background and a top offset, and holds a Material 3 decoration box. The box receives
 * ready-made slot composables from the constructor. Its color scheme makes containers and
 * indicators transparent, so only the Column's background shows behind the text.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.input.VisualTransformation
import app.android.cloaked.features.design.themes.Colors

/**
 * As wired below, textColor becomes the Column background, cursorColor becomes the text color, and
 * textStyle supplies the decoration box's content padding.
 */
internal class BaseInputFieldLambda3(
  val textColor: Color,
  val value: String,
  val enabled: Boolean,
  val singleLine: Boolean,
  val interactionSource: MutableInteractionSource,
  val isError: Boolean,
  val innerTextField: @Composable () -> Unit,
  val placeholder: @Composable () -> Unit,
  val label: @Composable () -> Unit,
  val leadingIcon: @Composable () -> Unit,
  val cursorColor: Color,
  val textStyle: PaddingValues,
  val trailingIcon: @Composable () -> Unit,
): @Composable () -> Unit {

  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  override fun invoke() {
    // Background comes before padding in the chain, so the top offset sits inside the rounded
    // colored area instead of above it.
    Column(
      modifier = BasicInputFieldDefaults
        .defaultSizeModifier()
        .background(color = textColor, shape = RoundedCornerShape(percent = 20))
        // 9 px top offset, converted to dp for the current density
        .padding(top = with(LocalDensity.current) { 9.toDp() }),
    ) {
      // Slots are filled as listed. trailingIcon is wrapped by BaseInputFieldInnerContent as the
      // text-field slot, innerTextField fills label, label fills leadingIcon, and leadingIcon
      // fills trailingIcon. With VisualTransformation.None, value reaches the box unchanged, so it
      // can tell an empty field from a filled one.
      TextFieldDefaults.DecorationBox(
        value = value,
        innerTextField = BaseInputFieldInnerContent(trailingIcon),
        enabled = enabled,
        singleLine = singleLine,
        visualTransformation = VisualTransformation.None,
        interactionSource = interactionSource,
        isError = isError,
        label = innerTextField,
        placeholder = placeholder,
        leadingIcon = label,
        trailingIcon = leadingIcon,
        colors = TextFieldDefaults.colors(
          focusedTextColor = cursorColor,
          unfocusedTextColor = cursorColor,
          focusedContainerColor = Color.Transparent,
          unfocusedContainerColor = Color.Transparent,
          disabledContainerColor = Color.Transparent,
          cursorColor = Colors.Primary.secondary,
          errorCursorColor = Colors.Alert.getAlert(),
          selectionColors = LocalTextSelectionColors.current,
          focusedIndicatorColor = Color.Transparent,
          unfocusedIndicatorColor = Color.Transparent,
          disabledIndicatorColor = Color.Transparent,
        ),
        contentPadding = textStyle,
      )
    }
  }
}
