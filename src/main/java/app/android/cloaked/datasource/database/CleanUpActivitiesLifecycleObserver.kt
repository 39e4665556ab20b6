/*
 * Deletes old locally saved activity rows from Realm each time the observed lifecycle starts. Both
 * dependencies are passed in as lambdas and are only called inside the launched coroutine, so the
 * manager and scope are resolved at each start rather than when the observer is built.
 */
package app.android.cloaked.datasource.database

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.android.cloaked.database.findUpdateable
import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.model.RmActivityInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CleanUpActivitiesLifecycleObserver(
    private val activityCleanUpManager: () -> ActivityCleanUpManager,
    private val appCoroutineScope: () -> CoroutineScope,
) : DefaultLifecycleObserver {

    // Removes stored activities older than 14 days on every start
    override fun onStart(owner: LifecycleOwner) {
        appCoroutineScope().launch {
            val cleanUpManager = activityCleanUpManager()
            // The cutoff is the provider's current time minus 14 days, converted to Realm's date
            // type; if now is noon on day 20, the cutoff is noon on day 6.
            val minimumDate = cleanUpManager.dateTimeProvider.getNow().minusDays(14).fromZonedDateTime()
            cleanUpManager.realmExecutor.write {
                val activitiesToDelete = findUpdateable<RmActivityInfo> {
                    // The comparison is strict, so a row saved exactly at the cutoff is kept until
                    // the next start.
                    lessThan("locallySavedAt", minimumDate)
                }
                delete(activitiesToDelete)
            }
        }
    }

}
