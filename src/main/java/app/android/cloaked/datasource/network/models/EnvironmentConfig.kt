/*
 * Holds the URLs and client credentials the app uses as one immutable value. Defaults come from
 * the companion's setting lookup at construction time. Most values are private and read through
 * accessor functions, so callers never touch the fields directly.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * The servers and OAuth client the app talks to. The default instance takes each value from the
 * JVM system property "cloaked.<json key>" (e.g. -Dcloaked.api_url=http://api.service.example:8080/),
 * falling back to the placeholder hosts; the debug menu can load a whole override from a JSON file
 * with the same keys, where a key left out keeps its default.
 */
data class EnvironmentConfig(
    @SerializedName("api_url")
    private val apiUrl: String = setting("api_url", "https://api.service.example/"),
    @SerializedName("web_app_url")
    private val webAppUrl: String = setting("web_app_url", "https://app.service.example"),
    @SerializedName("login_url")
    val loginUrl: String = setting("login_url", "https://app.service.example/auth/login"),
    @SerializedName("sign_up_url")
    val signUpUrl: String = setting("sign_up_url", "https://app.service.example/auth/signup"),
    @SerializedName("auth_key")
    val authKey: String = setting("auth_key", "android"),
    @SerializedName("client_id")
    private val clientId: String = setting("client_id", ""),
    @SerializedName("client_secret")
    private val clientSecret: String = setting("client_secret", ""),
    @SerializedName("home_page_url")
    val homePageUrl: String = setting("home_page_url", "https://www.service.example"),
    @SerializedName("cloaked_daily_url")
    private val cloakedDailyUrl: String = setting("cloaked_daily_url", "https://www.service.example/daily"),
    @SerializedName("cloaked_daily_dark_url")
    private val cloakedDailyDarkUrl: String = setting("cloaked_daily_dark_url", "$cloakedDailyUrl?theme=dark"),
    @SerializedName("cloaked_daily_light_url")
    private val cloakedDailyLightUrl: String = setting("cloaked_daily_light_url", "$cloakedDailyUrl?theme=light"),
) {
    fun getCloakedDailyUrl(): String = cloakedDailyUrl

    // The daily page in the dark and in the light theme; the screen loads the one of the app's theme.
    fun dailyDarkUrl(): String = cloakedDailyDarkUrl

    fun dailyLightUrl(): String = cloakedDailyLightUrl

    fun getApiUrl(): String = apiUrl

    fun webAppUrl(): String = webAppUrl

    fun clientId(): String = clientId

    fun clientSecret(): String = clientSecret

    private companion object {
        /**
         * System.getProperty returns null when the property is unset, and only then is the default
         * used; e.g. with -Dcloaked.auth_key=x set, authKey is x.
         */
        fun setting(key: String, default: String): String = System.getProperty("cloaked.$key") ?: default
    }
}
