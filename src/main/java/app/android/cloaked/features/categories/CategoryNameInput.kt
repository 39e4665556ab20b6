/*
 * Shows a category name editor: a confirm button above a text field with a clear button, and a
 * warning when the name is taken. The typed text is the only state, and two derived values built
 * from it drive everything else: whether the text is non-empty and whether it exactly matches an
 * existing name. Together they set whether confirm is enabled, whether the Done key submits,
 * whether the clear button shows and whether the warning appears. The name reaches
 * onCategoryNameConfirmed only when it is non-empty and not a duplicate.
 */
package app.android.cloaked.features.categories

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PlainTextField
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles

@Composable
fun CategoryNameInput(
    onCategoryNameConfirmed: (String) -> Unit,
    existingCategoryNames: List<String>,
    initialName: String? = null,
) {
    // Saveable state is restored after recreation and is reset whenever initialName changes. A
    // null initialName starts the field empty.
    var currentInput by rememberSaveable(initialName) { mutableStateOf(initialName ?: "") }

    // The match is exact and case-sensitive with no trimming. With "Food" already present, "food"
    // and "Food " both count as new names.
    val isDuplicateCategoryName by remember {
        derivedStateOf {
            existingCategoryNames.any { existingName -> existingName == currentInput }
        }
    }

    // Drives both the visibility and the enabled state of the clear button below.
    val showClearButton by remember { derivedStateOf { currentInput.isNotEmpty() } }

    Column(
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        // The 16dp x offset pushes the button past the column's 16dp horizontal padding. Its
        // enabled rule is repeated in the Done key handler.
        TextOnlyButton(
            text = stringResource(R.string.category_name_confirm),
            modifier = Modifier
                .align(Alignment.End)
                .offset(x = 16.dp),
            enabled = currentInput.isNotEmpty() && !isDuplicateCategoryName,
            onClick = { onCategoryNameConfirmed(currentInput) }
        )

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10),
            color = Colors.Primary.getPrimaryStrong(),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Input is cut to its first 50 characters, so pasting 60 characters keeps only 50.
                // The Done key does not pass through the disabled button, so its handler repeats
                // the non-empty and not-duplicate check.
                PlainTextField(
                    value = currentInput,
                    onValueChange = { currentInput = it.take(50) },
                    modifier = Modifier
                        .weight(1f, fill = true)
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                    hint = stringResource(id = R.string.category_name_hint),
                    textColor = Colors.Primary.getPrimarySoft(),
                    textStyle = TextStyles.labelLarge,
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        if (currentInput.isNotEmpty() && !isDuplicateCategoryName) {
                            onCategoryNameConfirmed(currentInput)
                        }
                    }),
                    requestFocus = true,
                )

                // Clearing empties the input, which makes showClearButton false and hides and
                // disables this button on the next composition.
                IconButton(
                    onClick = { currentInput = "" },
                    // Keeps its space in the row while invisible
                    modifier = if (showClearButton) {
                        Modifier
                    } else {
                        Modifier.alpha(0f)
                    },
                    enabled = showClearButton,
                ) {
                    Icon(imageVector = Icons.Filled.Clear, contentDescription = null)
                }
            }
        }

        // The 8dp spacer exists only with the warning, so the gap below the field does not change
        // when no warning is shown.
        if (isDuplicateCategoryName) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.category_name_duplicate),
                color = Colors.Alert.getAlert(),
                style = TextStyles.subtitle1,
            )
        }

        // Bottom spacing is always added, whether or not the warning shows.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
