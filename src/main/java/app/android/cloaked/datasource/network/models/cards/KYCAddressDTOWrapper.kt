package app.android.cloaked.datasource.network.models.cards

/**
 * Request body for a KYC address; KYCAddressDTOWrapperSerializer writes the address fields at the
 * top level and leaves empty ones out.
 */
data class KYCAddressDTOWrapper(
    val address: KYCAddressDTO?,
)
