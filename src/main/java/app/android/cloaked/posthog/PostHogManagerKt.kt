/*
 * Builds a map of the autofill and push-notification permission states from a Context, recomputed
 * on every call; the extension property and the plain function both return this same map.
 */
@file:JvmName("PostHogManagerKt")

package app.android.cloaked.posthog

import android.content.Context

import app.android.cloaked.utils.ui.ext.hasNotificationPermission
import app.android.cloaked.utils.ui.ext.isAutofillEnabled

fun Context.getPermissionStates(): Map<String, Boolean> {
    return mapOf(
            "user_enabled_autofill" to isAutofillEnabled(),
            "user_enabled_push_notifications" to hasNotificationPermission()

    )
}

/**
 * The permission states sent with identify, under the names the callers use.
 */
val Context.postHogContext: Map<String, Any>
    get() = getPermissionStates()

fun featureFlagsMap(context: Context): Map<String, Any> = context.getPermissionStates()
