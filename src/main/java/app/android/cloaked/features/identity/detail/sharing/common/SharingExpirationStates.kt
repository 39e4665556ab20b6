package app.android.cloaked.features.identity.detail.sharing.common

import Ed.m0_2

interface SharingExpirationStates {
    /**
     * The star projection means callers cannot rely on the value's type argument.
     */
    fun getExpirationState(): m0_2<*>
}
