/*
 * Hands back the inbox activity list exactly as it receives it.
 */
package app.android.cloaked.repository.activity

import app.android.cloaked.domain.entities.ActivityInfo

internal val inboxActivitiesIdentity: (List<ActivityInfo>) -> List<ActivityInfo> = { it }
