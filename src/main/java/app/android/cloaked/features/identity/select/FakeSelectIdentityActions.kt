/*
 * Implements every SelectIdentityActions callback as an empty body. This lets the sample content
 * in identityListLambda be drawn without a view model, and taps there do nothing.
 */
package app.android.cloaked.features.identity.select

import app.android.cloaked.features.identity.components.SimpleIdentityListItem

internal class FakeSelectIdentityActions : SelectIdentityActions {
    override fun onIdentitySelected(identity: SimpleIdentityListItem) { /* no-op */ }
    override fun onInputChanged(newInput: String) { /* no-op */ }
    override fun onCreateIdentity() { /* no-op */ }

    override fun onCompanySelected(companyId: String) {}
}
