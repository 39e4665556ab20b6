/*
 * Checks how parseTotpGenerationData turns a TotpSecret into generation settings. An otpauth URL
 * supplies secret, algorithm, digits and period from its query; absent or unparsable values, a
 * zero period and a bare Base32 secret fall back to SHA1, six digits and 30 seconds; a URL without
 * a secret throws IllegalStateException.
 */
package app.android.cloaked.features.totp

import app.android.cloaked.domain.entities.TotpSecret
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TotpSecretParsingTest {
    @Test
    fun otpauthUrlGivesItsOwnSettingsAndBareSecretTheDefaults() {
        val url = TotpSecret("otpauth://totp/Site:me?secret=JBFHX9CSUMMI2IFV&algorithm=SHA256&digits=8&period=60")
        assertEquals(TotpGenerationData("JBFHX9CSUMMI2IFV", 60.seconds, "SHA256", 8), url.parseTotpGenerationData())

        // "digits=x" is not a number, so digits falls back to 6 while the secret is still taken
        // from the query.
        val partial = TotpSecret("otpauth://totp/Site:me?secret=JBFHX9CSUMMI2IFV&digits=x")
        assertEquals(TotpGenerationData("JBFHX9CSUMMI2IFV", 30.seconds, "SHA1", 6), partial.parseTotpGenerationData())

        // A string with no otpauth form is taken whole as the secret.
        assertEquals(
            TotpGenerationData("JBFHX9CSUMMI2IFV", 30.seconds, "SHA1", 6),
            TotpSecret("JBFHX9CSUMMI2IFV").parseTotpGenerationData(),
        )
    }

    @Test
    fun otpauthUrlWithoutSecretIsRejected() {
        assertThrows(IllegalStateException::class.java) {
            TotpSecret("otpauth://totp/Site:me?digits=6").parseTotpGenerationData()
        }
    }

    @Test
    fun otpauthUrlWithZeroPeriodGetsTheDefaultPeriod() {
        val url = TotpSecret("otpauth://totp/Site:me?secret=JBFHX9CSUMMI2IFV&period=0")
        assertEquals(30.seconds, url.parseTotpGenerationData().periodBetweenCodes)
    }
}
