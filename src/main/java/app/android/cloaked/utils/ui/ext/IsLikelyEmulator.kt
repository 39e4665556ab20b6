/*
 * Guesses whether the app runs on an emulator from Build properties and from files present on the
 * device. Three groups of tests are computed in turn and OR-ed, so one match in any group returns
 * true. DefaultEmulatorCheck wraps this object in lazy, so it runs once per instance.
 */
package app.android.cloaked.utils.ui.ext

import android.os.Build
import java.io.File

internal object IsLikelyEmulator : () -> Boolean {
    override fun invoke(): Boolean {
        // Since && binds tighter than ||, each sdk_gphone line set is one clause needing every
        // condition it lists. A google/sdk_gphone64_ fingerprint ending :userdebug/dev-keys
        // matches only if the model also starts with sdk_gphone64_.
        val isFingerprintEmulator =
            Build.FINGERPRINT.startsWith(prefix = "generic") ||
                    Build.FINGERPRINT.startsWith(prefix = "unknown") ||

                    Build.FINGERPRINT.startsWith(prefix = "google/sdk_gphone_") &&
                    Build.FINGERPRINT.endsWith(suffix = ":user/release-keys") &&
                    Build.MANUFACTURER == "Google" && Build.PRODUCT.startsWith(prefix = "sdk_gphone_") &&
                    Build.BRAND == "google" && Build.MODEL.startsWith(prefix = "sdk_gphone_") ||

                    Build.FINGERPRINT.startsWith(prefix = "google/sdk_gphone64_") &&
                    (Build.FINGERPRINT.endsWith(suffix = ":userdebug/dev-keys") ||
                            Build.FINGERPRINT.endsWith(suffix = ":user/release-keys")
                            ) && Build.MANUFACTURER == "Google" && Build.PRODUCT.startsWith(prefix = "sdk_gphone64_") &&
                    Build.BRAND == "google" && Build.MODEL.startsWith(prefix = "sdk_gphone64_") ||

                    Build.FINGERPRINT.startsWith(prefix = "generic")

        // The QC_Reference_Phone board counts only when the manufacturer is not Xiaomi in any
        // letter case. The generic brand test also needs the device to start with generic.
        val hasModelOrPropertyEmulator = Build.MODEL.contains(other = "google_sdk") ||
                Build.MODEL.contains(other = "Emulator") ||
                Build.MODEL.contains(other = "Android SDK built for x86") ||

                Build.BOARD == "QC_Reference_Phone" && !"Xiaomi".equals(Build.MANUFACTURER, ignoreCase = true) ||

                Build.MANUFACTURER.contains(other = "Genymotion") ||
                Build.HOST.startsWith(prefix = "Build") ||
                Build.BRAND.startsWith(prefix = "generic") &&
                Build.DEVICE.startsWith(prefix = "generic") ||

                "google_sdk" == Build.PRODUCT

        // Each anyFileExists call stops at its first existing path, and || skips the later calls
        // once one returns true.
        val hasEmulatorFilesOrPermissions =
            anyFileExists(files = arrayOf("/dev/socket/genyd", "/dev/socket/baseband_genyd")) ||

                    anyFileExists(files = arrayOf("fstab.andy", "ueventd.andy.rc")) ||

                    anyFileExists(files = arrayOf("fstab.nox", "init.nox.rc", "ueventd.nox.rc")) ||

                    anyFileExists(
                        files = arrayOf(
                            "ueventd.android_x86.rc", "x86.prop", "ueventd.ttVM_x86.rc",
                            "init.ttVM_x86.rc", "fstab.ttVM_x86", "fstab.vbox86",
                            "init.vbox86.rc", "ueventd.vbox86.rc"
                        )
                    ) ||

                    anyFileExists(files = arrayOf("/dev/socket/qemud", "/dev/qemu_pipe")) ||

                    anyFileExists(files = arrayOf("/mnt/windows/BstSharedFolder"))

        // All three groups are evaluated before this line, so the file probes run even when a
        // Build property already matched.
        return isFingerprintEmulator || hasModelOrPropertyEmulator || hasEmulatorFilesOrPermissions
    }

    private fun anyFileExists(files: Array<String>): Boolean {
        return files.any { fileName -> File(fileName).exists() }
    }
}
