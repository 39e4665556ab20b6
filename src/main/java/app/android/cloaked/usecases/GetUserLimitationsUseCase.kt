/*
 * Declares the loader for the user's plan limitations.
 */
package app.android.cloaked.usecases

import app.android.cloaked.domain.entities.UserLimitations
import app.android.cloaked.repository.base.CachingDataLoader
import kotlinx.coroutines.CoroutineScope

/**
 * The user's plan limits (phone numbers allowed and used), cached and refreshed from the server.
 */
interface GetUserLimitationsUseCase {
    fun get(scope: CoroutineScope): CachingDataLoader<UserLimitations>

    /**
     * Lets callers invoke the use case directly. It always delegates to get, so implementations
     * need to override only get.
     */
    operator fun invoke(scope: CoroutineScope): CachingDataLoader<UserLimitations> = get(scope)
}
