/*
 * The seven PATCH_NEW_ values cover every non-empty combination of the three changeable parts.
 * Each is named by the parts it changes, in data-expiry-password order.
 */
package app.android.cloaked.datasource.network.models

/**
 * What a change to an identity share touches (items, expiry, password), which decides the patch
 * request sent; stopping and extending a share are changes of their own.
 */
enum class IdentitySharingPatchType {
    PATCH_NEW_DATA_EXPIRY_PASSWORD,
    PATCH_NEW_DATA_EXPIRY,
    PATCH_NEW_DATA_PASSWORD,
    PATCH_NEW_DATA,
    PATCH_NEW_EXPIRY_PASSWORD,
    PATCH_NEW_EXPIRY,
    PATCH_NEW_PASSWORD,
    STOP_SHARING,
    EXTEND_SHARING,
}
