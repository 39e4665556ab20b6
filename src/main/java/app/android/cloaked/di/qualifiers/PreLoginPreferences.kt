/*
 * Selects the SharedPreferences backed by the CloakedPreLoginPreferences file.
 */
package app.android.cloaked.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PreLoginPreferences {
}
