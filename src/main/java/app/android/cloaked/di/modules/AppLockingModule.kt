/*
 * Binds LockAppManager to DefaultLockAppManager in the singleton component, so Hilt supplies that
 * implementation wherever the interface is injected.
 */
package app.android.cloaked.di.modules

import app.android.cloaked.applocking.DefaultLockAppManager
import app.android.cloaked.applocking.LockAppManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The app lock: one manager for the process, so the lock state the screens observe is shared.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface AppLockingModule {

    @Singleton
    @Binds
    fun bindLockAppManager(manager: DefaultLockAppManager): LockAppManager
}
