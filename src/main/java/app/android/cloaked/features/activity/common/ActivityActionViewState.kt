package app.android.cloaked.features.activity.common

import kotlinx.coroutines.flow.StateFlow

interface ActivityActionViewState {

    /**
     * False until the personal emails have loaded.
     */
    val hasPersonalEmails: StateFlow<Boolean>
}
