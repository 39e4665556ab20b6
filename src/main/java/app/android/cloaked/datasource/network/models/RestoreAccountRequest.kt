package app.android.cloaked.datasource.network.models

import R9.b_2

data class RestoreAccountRequest(
    @b_2("state") val deleteAccountState: String
)
