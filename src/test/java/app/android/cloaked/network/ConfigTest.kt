/*
 * Checks where Config takes its API address: from the cloaked.api_url system property, unless the
 * debug menu's override is enabled, in which case the stored EnvironmentConfig wins. It also
 * checks that an override parsed by Gson from JSON naming a single key keeps EnvironmentConfig's
 * defaults for every field it leaves out.
 */
package app.android.cloaked.network

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.datasource.network.models.EnvironmentConfig
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class ConfigTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Debug-menu preferences over two separate files, main and pre_login.
     */
    private val debugMenuPreferences = DefaultDebugMenuPreferences(
        context.getSharedPreferences("main", Context.MODE_PRIVATE),
        context.getSharedPreferences("pre_login", Context.MODE_PRIVATE),
    )

    /**
     * The system property is JVM-wide, so it is cleared after each test to keep it from leaking
     * into others.
     */
    @After
    fun clearSetting() {
        System.clearProperty("cloaked.api_url")
    }

    @Test
    fun `the API address comes from the setting unless an enabled debug override replaces it`() {
        System.setProperty("cloaked.api_url", "http://api.service.example:8080/")
        // The override is stored but not yet enabled.
        debugMenuPreferences.environmentConfig = EnvironmentConfig(apiUrl = "http://staging.service.example:9090/")

        // A fresh Config is built for each read, so each read reflects the current preferences.
        assertEquals("http://api.service.example:8080/", Config(debugMenuPreferences).activeConfig.getApiUrl())

        debugMenuPreferences.isFeatureOverrideEnabled = true
        // Enabling the override switches the address to the stored config's.
        assertEquals("http://staging.service.example:9090/", Config(debugMenuPreferences).activeConfig.getApiUrl())
    }

    @Test
    fun `an override file names only what it changes and keeps the defaults for the rest`() {
        // The JSON names only api_url; the other fields must come out as a default
        // EnvironmentConfig's.
        val override = Gson().fromJson("""{"api_url": "http://local.service.example:8080/"}""", EnvironmentConfig::class.java)

        assertEquals("http://local.service.example:8080/", override.getApiUrl())
        assertEquals(EnvironmentConfig().loginUrl, override.loginUrl)
        assertEquals(EnvironmentConfig().authKey, override.authKey)
    }
}
