package app.android.cloaked.features.seldevel

import app.android.cloaked.domain.entities.UserProfile

/**
 * Lets callers identify a user without depending on the whole SeldevelManager.
 */
interface SeldevelSetup {
  fun identify(user: UserProfile)
}
