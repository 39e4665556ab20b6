/*
 * Turns a string-keyed map into an Android Bundle by spreading its entries into bundleOf.
 */
package app.android.cloaked.utils.ui.ext

import android.os.Bundle

import androidx.core.os.bundleOf

fun Map<String, Any?>.toBundle(): Bundle {
	// Each value must be a type that bundleOf accepts, otherwise it throws.
	return bundleOf(*this.map { (key, value) -> key to value }.toTypedArray())
}
