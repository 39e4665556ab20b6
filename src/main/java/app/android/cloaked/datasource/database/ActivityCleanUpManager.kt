/*
 * Holds the clock and Realm executor that the activity clean-up observer reads. The injected
 * DefaultDateTimeProvider is exposed only through the DateTimeProvider type.
 */
package app.android.cloaked.datasource.database

import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.database.RealmExecutor
import javax.inject.Inject

class ActivityCleanUpManager @Inject constructor(
    dateTimeProvider: DefaultDateTimeProvider,
    val realmExecutor: RealmExecutor,
) {
    val dateTimeProvider: DateTimeProvider = dateTimeProvider
}
