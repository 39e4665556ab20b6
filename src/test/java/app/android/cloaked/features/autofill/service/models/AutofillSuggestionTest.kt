/*
 * Robolectric test checking that building pending intents for two TOTP rows of the same fill
 * request leaves the first row's intent uncancelled.
 */
package app.android.cloaked.features.autofill.service.models

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.domain.entities.TotpSecret
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The pending intents behind the rows of one fill response. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutofillSuggestionTest {

    @Test
    fun eachTotpRowOfAResponseKeepsItsOwnPendingIntent() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val request = AutofillRequestInfo("example.com", null, emptyList())

        val work = AutofillSuggestion.Totp("Work", TotpSecret("JBFHX9CSUMMI2IFV")).createPendingIntent(context, request)
        // The second row has a different label and secret, and its intent is thrown away; only its
        // effect on the first row's intent is checked.
        AutofillSuggestion.Totp("Home", TotpSecret("KRSXG5CTMVRXEZLU")).createPendingIntent(context, request)

        // shadowOf exposes Robolectric's record of whether this PendingIntent was cancelled.
        assertFalse(shadowOf(work).isCanceled)
    }
}
