/*
 * Request body with one stored_autofill string, which Gson fills by reflection instead of a
 * constructor.
 */
package app.android.cloaked.datasource.network.models

import com.google.gson.annotations.SerializedName

/**
 * The constructor is protected and takes no arguments, so code outside the class hierarchy gets
 * instances only through Gson.
 */
class PatchStoreAutoFill protected constructor() : PatchIdentityRequest() {
    @SerializedName("stored_autofill") private lateinit var storeAutoFillURL: String;

    /**
     * Two instances are equal when storeAutoFillURL matches, and hashCode agrees with that.
     * Reading the field before it is set throws UninitializedPropertyAccessException.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PatchStoreAutoFill) return false
        return storeAutoFillURL == other.storeAutoFillURL
    }

    override fun hashCode(): Int = storeAutoFillURL.hashCode()

    override fun toString(): String = "PatchStoreAutoFill(storeAutoFillURL=$storeAutoFillURL)"
}
