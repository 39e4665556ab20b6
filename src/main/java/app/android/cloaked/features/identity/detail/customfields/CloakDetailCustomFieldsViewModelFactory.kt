package app.android.cloaked.features.identity.detail.customfields

import Ed.f_2
import Ed.m0_2

interface CloakDetailCustomFieldsViewModelFactory {

    /**
     * Each call builds a view model bound to the given items and vaultTimeout.
     */
    fun create(
        items: f_2,
        vaultTimeout: m0_2,
    ): CloakDetailCustomFieldsViewModel
}
