/*
 * Describes the running app and device as a set of labelled strings, given as a key/value map or a
 * one-line text. Only osVersion and deviceName come from the caller. Platform, environment, app
 * version and build code are fixed in the class, so two instances can differ only in those two
 * constructor values.
 */
package app.android.cloaked.datasource.network.models

/**
 * A CloakAgent object must have all of the fields inside of it.
 */
class CloakAgent(
    val osVersion: String,

    /* A human-readable name of the device, or the reported device model. */
    val deviceName: String
) {
    val platform: String = "Android"

    val environment: String = "Production"

    val appVersion: String = "2.19.1"

    /* Unique number identifying the build. */
    val appCode: String = "82"

    /**
     * deviceName is sent under the device_model key and appCode under build_number, each key
     * prefixed with cloaked_.
     */
    fun toMap(): Map<String, String>{
        return mapOf(
            "cloaked_platform" to this.platform,
            "cloaked_environment" to this.environment,
            "cloaked_os_version" to this.osVersion,
            "cloaked_device_model" to this.deviceName,
            "cloaked_app_version" to this.appVersion,
            "cloaked_build_number" to this.appCode
        )
    }

    /**
     * Four of the six compared fields are constants, so two agents are equal exactly when
     * osVersion and deviceName match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloakAgent) return false
        if (platform != other.platform) return false
        if (environment != other.environment) return false
        if (osVersion != other.osVersion) return false
        if (deviceName != other.deviceName) return false
        if (appVersion != other.appVersion) return false
        if (appCode != other.appCode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = platform.hashCode()
        result = 31 * result + environment.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + appVersion.hashCode()
        result = 31 * result + appCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "Cloaked/$appVersion $environment ($appCode)  ($deviceName) (Android $osVersion)"
    }
}
