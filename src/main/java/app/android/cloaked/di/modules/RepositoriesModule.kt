package app.android.cloaked.di.modules

import dagger.Module

/**
 * Composes the repository graph with UtilsModule so its bindings are visible here.
 */
@Suppress("UnusedPrivateMember, ktlint:standard:function-naming")
@Module(
    includes = [
        UtilsModule::class
    ],
)
/**
 * Any bindings added here also bring in UtilsModule through includes.
 */
interface RepositoriesModule {
}
