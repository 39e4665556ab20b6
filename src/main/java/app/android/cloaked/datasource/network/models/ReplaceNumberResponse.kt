package app.android.cloaked.datasource.network.models

import R9.b_2

data class ReplaceNumberResponse(
    @b_2("replace_number") val replaceNumber: Boolean
)
