/*
 * Reports notification and autofill permission states from the application context, evaluated
 * fresh on every property read.
 */
package app.android.cloaked.utils.ui

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.android.cloaked.utils.ui.ext.hasNotificationPermission
import app.android.cloaked.utils.ui.ext.isAutofillEnabled

internal class DefaultPermissionsProvider(private val appContext: Context) : PermissionsProvider {

    /**
     * Requires both the notification permission and the app-level notifications switch; either one
     * missing yields false.
     */
    override val hasRequiredPermissions: Boolean
        get() = appContext.hasNotificationPermission() && NotificationManagerCompat.from(appContext).areNotificationsEnabled()

    override val hasAdditionalPermissions: Boolean
        get() = appContext.isAutofillEnabled()
}
