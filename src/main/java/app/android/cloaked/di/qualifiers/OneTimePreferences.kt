package app.android.cloaked.di.qualifiers

import javax.inject.Qualifier

/**
 * Qualifier used for differentiating between injected values.
 * This allows Dagger to correctly provide the value when injecting.
 */

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class OneTimePreferences
