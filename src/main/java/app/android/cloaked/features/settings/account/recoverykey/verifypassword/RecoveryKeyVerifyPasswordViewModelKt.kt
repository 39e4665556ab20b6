package app.android.cloaked.features.settings.account.recoverykey.verifypassword

import app.android.cloaked.common.DateTimeProvider
import kotlin.time.Duration.Companion.minutes

// Time in epoch millis until which password entry stays blocked, two minutes from now.
internal fun DateTimeProvider.blockDeadlineMillis(): Long =
    getCurrentTimeMillis() + 2.minutes.inWholeMilliseconds
