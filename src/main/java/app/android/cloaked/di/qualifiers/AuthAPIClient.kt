/*
 * Dagger qualifier that tells apart injected values of the same type.
 */
package app.android.cloaked.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthAPIClient {
}
