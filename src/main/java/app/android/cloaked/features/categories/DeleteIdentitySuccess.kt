/*
 * Success message carrying the name of the cloak whose deletion completed.
 */
package app.android.cloaked.features.categories

data class DeleteIdentitySuccess(
    val cloakName: String,
) : IdentityCategoriesSuccessMessage()
