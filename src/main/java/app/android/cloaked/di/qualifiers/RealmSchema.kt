package app.android.cloaked.di.qualifiers

import javax.inject.Qualifier

/**
 * A qualifier that can be used to indicate to dagger what kind of Set is being injected.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class RealmSchema
