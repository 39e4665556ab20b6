/*
 * Wraps one primary-style button as composable content, resolving its label from string resources
 * at composition time and forwarding clicks to the given CallsLogActions.
 */
package app.android.cloaked.features.callslog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.android.cloaked.R
import app.android.cloaked.features.design.components.PrimaryStyleButton
import W.l_2

/**
 * Button labelled "Generate a phone number"; the click triggers onGeneratePhoneNumberClicked.
 */
internal class CallsLogListActionButton(
    private val actions: CallsLogActions,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The content colour comes from l_2.a(), and the icon spacing is passed as the plain Int
        // 8.
        PrimaryStyleButton(
            stringResource(R.string.generate_a_phone_number),
            onClick = actions::onGeneratePhoneNumberClicked,
            contentColor = l_2.a(),
            iconSpacing = 8,
        )
    }
}
