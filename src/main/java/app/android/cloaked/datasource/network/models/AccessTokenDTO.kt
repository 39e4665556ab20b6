/*
 * Gson target for a token response holding the access token, token type and refresh token, with
 * value equality and hashing over all three strings.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

class AccessTokenDTO {
    /**
     * Gson builds this through the no-arg constructor and writes the vals by reflection, so an
     * absent key leaves the empty string.
     */
    @SerializedName("access_token")
    val accessToken: String = ""

    @SerializedName("token_type")
    val tokenType: String = ""
    @SerializedName("refresh_token")
    val refreshToken: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessTokenDTO) return false

        if (accessToken != other.accessToken) return false
        if (tokenType != other.tokenType) return false
        if (refreshToken != other.refreshToken) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields combine with the multiplier 31 in the same order as equals, so equal tokens
        // always hash alike.
        var result = accessToken.hashCode()
        result = 31 * result + tokenType.hashCode()
        result = 31 * result + refreshToken.hashCode()
        return result
    }

    override fun toString(): String {
        return "AccessTokenDTO(accessToken=$accessToken, tokenType=$tokenType, refreshToken=$refreshToken)"
    }

}
