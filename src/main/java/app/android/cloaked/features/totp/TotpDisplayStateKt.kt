/*
 * Two composable helpers build a TotpDisplayState once per secret and keep it across
 * recompositions; the first passes a null secret through as null. Both tie the state's ticking
 * loop to rememberCoroutineScope, which is cancelled when the caller leaves the composition.
 */
@file:JvmName("TotpDisplayStateKt")

package app.android.cloaked.features.totp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.domain.entities.TotpSecret
import kotlinx.coroutines.CoroutineScope

// should only be used where null values for TOTP codes are expected
@Composable
fun rememberTotpDisplayState(
    secret: TotpSecret?
): TotpDisplayState? {
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    // Keyed on the secret, so a different secret builds a fresh state with a freshly parsed code
    // and its own loop.
    return remember(secret) {
        if (secret == null) {
            return@remember null
        }

        TotpDisplayState(
            totpSecret = secret,
            coroutineScope = coroutineScope,
            dateTimeProvider = DefaultDateTimeProvider()
        )
    }
}

@Composable
fun rememberTotpDisplayStateNonNull(
    totpSecret: TotpSecret
): TotpDisplayState {
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    return remember(totpSecret) {
        TotpDisplayState(
            totpSecret = totpSecret,
            coroutineScope = coroutineScope,
            dateTimeProvider = DefaultDateTimeProvider()
        )
    }
}
