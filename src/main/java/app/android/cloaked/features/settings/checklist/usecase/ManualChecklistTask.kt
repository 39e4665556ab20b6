/*
 * Maps the checklist tasks the app tracks itself to their server slugs.
 */
package app.android.cloaked.features.settings.checklist.usecase

/**
 * Checklist tasks the app marks as done itself when the user does them; slug is the task's key on
 * the server.
 */
enum class ManualChecklistTask(val slug: String) {
    /**
     * Each slug must equal the server's key exactly; a changed string no longer matches its task.
     */
    DownloadRecoveryKit("download_recovery_kit"),
    SaveTOTP("save_totp"),
    SaveCustomInfo("save_custom_info"),
}
