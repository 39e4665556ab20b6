/*
 * Runtime-retained Dagger qualifier that separates bindings sharing one type.
 */
package app.android.cloaked.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppOnBoardingPreference {
}
