/*
 * Lists the callbacks the select-identity content raises: picking an identity, editing the input,
 * creating an identity and choosing a company.
 */
package app.android.cloaked.features.identity.select

import app.android.cloaked.features.identity.components.SimpleIdentityListItem

internal interface SelectIdentityActions {
    fun onIdentitySelected(identity: SimpleIdentityListItem)
    fun onInputChanged(input: String)
    fun onCreateIdentity()
    fun onCompanySelected(companyId: String)
}
