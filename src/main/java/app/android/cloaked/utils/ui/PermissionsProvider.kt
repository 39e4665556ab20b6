/*
 * Contract exposing whether required and additional permissions are granted.
 */
package app.android.cloaked.utils.ui

interface PermissionsProvider {

    val hasRequiredPermissions: Boolean

    val hasAdditionalPermissions: Boolean
}
