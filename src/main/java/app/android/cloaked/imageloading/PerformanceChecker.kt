/*
 * Works out once, at construction, whether the device counts as high performance; the value never
 * changes afterwards.
 */
package app.android.cloaked.imageloading

import javax.inject.Inject

import android.app.ActivityManager

class PerformanceChecker @Inject constructor(activityManager: ActivityManager) {
    val isHighPerformance: Boolean

    init {
        val cpuCores = Runtime.getRuntime().availableProcessors()
        val memoryClassMB = activityManager.memoryClass
        val isLowRamDevice = activityManager.isLowRamDevice
        // All three must hold; e.g. 8 cores with a 96 MB memory class gives false.
        isHighPerformance =
            !isLowRamDevice && cpuCores >= 4 && memoryClassMB >= 124
    }
}
