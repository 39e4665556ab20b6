/*
 * Reads the "verified" flag of a phone check on top of BaseResponse's fields.
 */
package app.android.cloaked.datasource.network.models

import app.android.cloaked.datasource.network.base.BaseResponse
import com.google.gson.annotations.SerializedName

class ValidatePhoneVerificationResponse : BaseResponse() {

    /**
     * Stays false when the reply lacks "verified".
     */
    @SerializedName("verified")
    var verified: Boolean = false
        private set

}
