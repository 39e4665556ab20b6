/*
 * Renders a bottom sheet where the user toggles a cloaked phone's lock and saves it. The toggle
 * keeps its own local state, seeded from the view model's initial lock state. Save hands the
 * chosen value to the view model, whose running flag drives the button's loading indicator and
 * whose error events become toasts. The save button is enabled only when the toggle differs from
 * the initial state, so an unchanged value cannot be submitted.
 */
package app.android.cloaked.features.identity.communication.phone

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.common.formatZoned
import app.android.cloaked.datasource.network.toErrorMessage
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.ButtonWithLoadingIndicator
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.identity.communication.common.Header
import app.android.cloaked.features.identity.detail.identifiers.options.PhoneLockedToggle
import app.android.cloaked.features.identity.detail.identifiers.options.PhoneTempLockedStateBanner
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun ChangePhoneLockStateUi() {
    val viewModel: ChangePhoneLockViewModel = hiltViewModel()
    // true while a save request is running
    val loading by viewModel.lockedState.collectStateDestinationStarted()

    val context = LocalContext.current
    val navigator = LocalNavigator.current

    // Errors are collected only while the destination is resumed, and each one is shown as a short
    // toast with a message built from the request error.
    viewModel.errorEvents.collectDestinationResumed {
        Toast.makeText(context, it.toErrorMessage(context), Toast.LENGTH_SHORT).show()
    }

    // Remembered so the choice survives recomposition. It is seeded once and not reset when a save
    // fails, so the user's selection stays in place for a retry.
    val lockedIn = remember { mutableStateOf(viewModel.initialLockedState) }

    Surface(
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        Column(
            modifier = Modifier
                .background(
                    color = Colors.Surface.getSurface(),
                    shape = RectangleShape
                )
                .padding(horizontal = 24.dp)
                .navigationBarsPadding(),
            horizontalAlignment = Alignment.Start
        ) {
            BottomSheetDragHandle()
            Spacer(modifier = Modifier.height(26.dp))
            Header(text = stringResource(R.string.identity_phone_set_lock_title))
            Spacer(modifier = Modifier.height(16.dp))
            // The first lambda only stores the new toggle value locally. The second navigates back
            // without saving anything.
            PhoneLockedToggle(lockedIn.value, {
                lockedIn.value = it
            }, {
                navigator.navigateBack()
            })
            if (lockedIn.value) {
                // When the phone has a locksAt time, the banner shows it in zoned time as month,
                // day, year and 12-hour clock with AM/PM. When it is null, the indefinite-lock
                // text is used instead.
                val message = viewModel.lockedSince?.let {
                    stringResource(
                        R.string.identity_phone_set_lock_until_time,
                        it.formatZoned("MMM d, yyyy h:mm a")
                    )
                } ?: stringResource(R.string.identity_phone_set_lock_indefinite)
                Spacer(modifier = Modifier.height(16.dp))
                PhoneTempLockedStateBanner(message)
            }
            Spacer(modifier = Modifier.height(32.dp))
            // With the toggle matching initialLockedState, enabled is false. Flipping it away and
            // back disables the button again, because the comparison is against the value passed
            // in, not the last saved one.
            ButtonWithLoadingIndicator(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp),
                onClick = {
                    viewModel.onPhoneLockedStateSave(lockedIn.value)
                },
                loading = loading,
                text = stringResource(R.string.common_save_button),
                enabled = viewModel.initialLockedState != lockedIn.value
            )
            Spacer(modifier = Modifier.height(26.dp))
        }
    }
}
