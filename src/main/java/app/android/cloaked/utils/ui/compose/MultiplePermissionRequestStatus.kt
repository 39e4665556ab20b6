package app.android.cloaked.utils.ui.compose

import C6.a_2
import C6.b_2
import androidx.compose.runtime.Stable

/**
 * this class holds the permission status and whether we have requested the permission or not
 */
@Stable
class MultiplePermissionRequestStatus(
    permissionStatus: b_2,
    val didWeRequestPermission: Boolean
) {
    val permissionStatus: a_2 = permissionStatus
    /**
     * This is computed once at construction. It needs the permission to be granted and also to
     * have been requested here.
     */
    val isGrantedByRequest: Boolean = permissionStatus.a() && didWeRequestPermission
    /**
     * Equality and hashCode use only permissionStatus and didWeRequestPermission.
     * isGrantedByRequest follows from those two values, so leaving it out changes nothing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiplePermissionRequestStatus) return false

        if (permissionStatus != other.permissionStatus) return false
        if (didWeRequestPermission != other.didWeRequestPermission) return false

        return true
    }

    override fun hashCode(): Int {
        var result = permissionStatus.hashCode()
        result = 31 * result + didWeRequestPermission.hashCode()
        return result
    }

    override fun toString(): String {
        return "MultiplePermissionRequestStatus(permissionStatus=$permissionStatus, didWeRequestPermission=$didWeRequestPermission)"
    }
}
