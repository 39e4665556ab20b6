/*
 * Contract for storing the recovery key blocked timestamp; it provides no read.
 */
package app.android.cloaked.datasource.database.preferences

interface RecoveryKeyPreferences {
    fun setRecoveryKeyBlockedTimeStamp(value: Long)
}
