/*
 * Qualifier marking the injected map of mappers keyed by class.
 */
package app.android.cloaked.mapper

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ModelMappers
