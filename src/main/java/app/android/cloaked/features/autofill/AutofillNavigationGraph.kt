/*
 * Registers the autofill vault destination, whose screen needs the AutofillRequestInfo carried in
 * the deep-link intent extras.
 */
package app.android.cloaked.features.autofill

import androidx.navigation.NavGraphBuilder
import android.os.Bundle
import app.android.cloaked.features.autofill.service.models.AutofillRequestInfo
import app.android.cloaked.features.autofill.vault.AutofillVaultScreen
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.animatedComposable

fun NavGraphBuilder.addAutofillVaultGraph(
    deepLinkIntentExtras: Bundle?,
) {
    animatedComposable(route = Destination.AutofillVault::class.toString()) {
        // The info is read from a nested bundle. A missing extras bundle, nested bundle or
        // parcelable throws, so this route must only be opened with those extras present.
        val initialRequestInfo = deepLinkIntentExtras
            ?.getBundle("autofill_request_extras_bundle")
            ?.getParcelable<AutofillRequestInfo>("autofill_request_info")
            ?: throw IllegalStateException("No AutofillRequestInfo in initial arguments")

        AutofillVaultScreen(initialRequestInfo)
    }
}
