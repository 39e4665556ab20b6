/*
 * Destinations a checklist task can open: two fixed settings screens, or an FAQ carrying the
 * task's link text.
 */
package app.android.cloaked.features.settings.checklist

sealed interface GetStartedChecklistTaskDeeplink {
    object VerifyPersonalInfo : GetStartedChecklistTaskDeeplink

    object DownloadRecoveryKit : GetStartedChecklistTaskDeeplink

    data class FAQ(val link: String) : GetStartedChecklistTaskDeeplink
}
