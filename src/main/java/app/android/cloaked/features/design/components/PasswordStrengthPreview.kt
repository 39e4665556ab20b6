/*
 * Design-tool preview that stacks three password strength indicators, from weak to strong, in a
 * 300dp-wide column so all three states can be compared at once.
 */
package app.android.cloaked.features.design.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.android.cloaked.features.identity.detail.identifiers.password.PasswordStrength

@Preview(
    name = "Password strength (no hint)",
    showBackground = true,
    showSystemUi = true,
    backgroundColor = 0x000000,
)
@Composable
internal fun passwordStrengthPreview() {
    // The fixed width keeps every indicator the same width, so the states differ only in what each
    // one draws.
    Column(modifier = Modifier.width(300.dp)) {
        PasswordStrengthIndicator(passwordStrength = PasswordStrength.WEAK)
        Spacer(modifier = Modifier.height(16.dp))
        PasswordStrengthIndicator(passwordStrength = PasswordStrength.MEDIUM)
        Spacer(modifier = Modifier.height(16.dp))
        PasswordStrengthIndicator(passwordStrength = PasswordStrength.STRONG)
        // This last spacer adds 16dp below the strong indicator.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
