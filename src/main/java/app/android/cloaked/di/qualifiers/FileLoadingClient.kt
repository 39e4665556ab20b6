/*
 * Runtime-retained Dagger qualifier that marks one binding among same-typed ones.
 */
package app.android.cloaked.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FileLoadingClient
