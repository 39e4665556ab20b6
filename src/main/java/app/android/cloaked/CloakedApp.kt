package app.android.cloaked

import androidx.multidex.MultiDexApplication
import dagger.hilt.android.HiltAndroidApp

/**
 * The application: Hilt builds the singleton component in Hilt_CloakedApp and injects this class
 * before onCreate runs.
 */
@HiltAndroidApp(MultiDexApplication::class)
class CloakedApp : Hilt_CloakedApp()
