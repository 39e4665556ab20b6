/*
 * Declares a single start call taking a Context, so callers depend on an interface.
 */
package app.android.cloaked.appsflyer

import android.content.Context

interface AppsFlyerManager {
    fun start(context: Context)
}
