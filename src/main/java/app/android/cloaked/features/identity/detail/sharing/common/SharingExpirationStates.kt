package app.android.cloaked.features.identity.detail.sharing.common

import kotlinx.coroutines.flow.MutableStateFlow

interface SharingExpirationStates {
    /**
     * The star projection means callers cannot rely on the value's type argument.
     */
    fun getExpirationState(): MutableStateFlow<*>
}
