/*
 * Runtime-retained Dagger qualifier that keeps same-typed bindings apart.
 */
package app.android.cloaked.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiBaseUrl {
}
