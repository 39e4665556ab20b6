/*
 * Qualifier that selects the CoroutineScope EncryptorProvider launches work on.
 */
package app.android.cloaked.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppCoroutineScope
