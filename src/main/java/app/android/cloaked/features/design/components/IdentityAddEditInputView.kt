package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.features.design.animations.TextScrambleAnimation
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme

/**
 * A reusable container view that displays an input field with a loading state and a scramble animation.
 *
 * It features three states:
 * 1.  **Input State**: Displays the content provided in the `inputView` lambda.
 * 2.  **Loading State**: Shows a `CircularProgressIndicator` while `isActive` is `true`.
 * 3.  **Settling State**: Displays a `TextScrambleAnimation` once loading has finished, before transitioning back
 *     to the actual input state.
 *
 * @param displayData The string data to be used by the `TextScrambleAnimation` during the settling phase.
 * @param isActive Controls the loading state visibility. When `true`, the loading indicator is shown.
 *                 When it changes from `true` to `false`, the `TextScrambleAnimation` is triggered.
 * @param inputView A composable lambda that provides the actual content of the input view. This is the
 *                  primary content that will be displayed when not in the loading or settling states.
 *
 * @see TextScrambleAnimation
 */
@Composable
fun IdentityAddEditInputContainerView(
    displayData: String,
    isActive: Boolean = false,
    inputView: @Composable () -> Unit
) {
    // Kept in plain remember state, not rememberSaveable, so it starts from the current isActive
    // after recreation instead of a saved true that would start a settle on the next false.
    val isCurrentlyActive = remember { mutableStateOf(isActive) }
    // Saved across recreation so a scramble that was running when state was lost plays again
    // rather than dropping straight to the input.
    val isSettling = rememberSaveable { mutableStateOf(false) }

    // React to changes in the isActive state to trigger the settling animation
    LaunchedEffect(isActive) {
        // Settling starts only on a true-to-false change. A container first composed with isActive
        // false never scrambles.
        if (isActive == false && isCurrentlyActive.value) {
            isSettling.value = true
        }
        // Updated after the check so the check compares against the previous value. Until this
        // effect runs, the first frame after a change still shows the old state.
        isCurrentlyActive.value = isActive
    }

    RoundedCornerSurface(
        Modifier
            .fillMaxWidth()
            .height(80.dp),
        20f
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val captionStyle = TextStyles.captionLarge
            // Order sets priority: loading wins over settling, so a new true while scrambling
            // shows the indicator. isSettling stays true and the scramble resumes when loading
            // ends.
            when {
                isCurrentlyActive.value -> {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(24.dp),
                            color = Colors.Primary.getPrimary(),
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        Text(
                            text = stringResource(R.string.validating_entered_name_label),
                            style = captionStyle,
                            color = Colors.Primary.getPrimary()
                        )
                    }
                }

                isSettling.value -> {
                    // The input view stays hidden until onAnimationFinished clears isSettling. If
                    // the callback never fires, the input never comes back.
                    TextScrambleAnimation(
                        finalText = displayData,
                        textStyle = captionStyle,
                        color = Colors.Primary.getPrimary(),
                        modifier = Modifier.fillMaxWidth(),
                        onFinished = {
                            isSettling.value = false
                        }
                    )
                }

                else -> {
                    // Composed only in this branch, so the input's remembered state is dropped
                    // while loading or settling and rebuilt afterwards.
                    inputView()
                }
            }
        }
    }
}

/**
 * A Composable preview function for [IdentityAddEditInputContainerView],
 * shown in light and dark themes.
 */
@Composable
@Preview
private fun PreviewIdentityAddEditInputContainerView() =
    InLightAndDarkTheme {
        Box(Modifier.padding(16.dp)) {
            // isActive starts false, so the preview shows only the input state.
            IdentityAddEditInputContainerView(
                displayData = "identity.example",
                isActive = false
            ) {
                Text(text = "identity.example")
            }
        }
    }
