package app.android.cloaked.datasource.network.models

import R9.b_2

/**
 * Body of a request that sets the primary flag on a phone.
 */
class PatchPhoneToPrimaryRequest(
    @b_2("primary") private var primary: Boolean,
)
