/*
 * Pairs a multiple-permission state with whether a request was made, and derives from both whether
 * the permissions were granted through that request; equality, hashing and text use only those two
 * inputs.
 */
package app.android.cloaked.utils.ui.compose

import androidx.compose.runtime.Stable
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

/**
 * this class holds the permission status and whether we have requested the permission or not
 */
@OptIn(ExperimentalPermissionsApi::class)
@Stable
class MultiplePermissionRequestStatus(
    permissionStatus: MultiplePermissionsState,
    val didWeRequestPermission: Boolean
) {
    val permissionStatus: MultiplePermissionsState = permissionStatus
    /**
     * Computed once when the object is built: true only when all permissions are granted and a
     * request was made, so permissions granted earlier with no request give false.
     */
    val isGrantedByRequest: Boolean = permissionStatus.allPermissionsGranted && didWeRequestPermission
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiplePermissionRequestStatus) return false

        if (permissionStatus != other.permissionStatus) return false
        if (didWeRequestPermission != other.didWeRequestPermission) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, with the usual 31 multiplier, so
        // equal instances hash alike.
        var result = permissionStatus.hashCode()
        result = 31 * result + didWeRequestPermission.hashCode()
        return result
    }

    override fun toString(): String {
        return "MultiplePermissionRequestStatus(permissionStatus=$permissionStatus, didWeRequestPermission=$didWeRequestPermission)"
    }
}
