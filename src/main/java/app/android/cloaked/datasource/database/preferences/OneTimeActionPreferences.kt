package app.android.cloaked.datasource.database.preferences

/**
 * Tracks whether a one-time action was shown, enabled, counted and completed.
 */
interface OneTimeActionPreferences {
    val isActionShown: Boolean
    fun markShown()
    val isActionEnabled: Boolean
    fun setActionEnabled(value: Boolean)
    fun setActionCount(value: Int)
    fun isActionCompleted(): Boolean
    fun clearAction()
    fun resetAction()

    /**
     * These emit the action flag and count as they change.
     */
    fun observeActionState(): kotlinx.coroutines.flow.Flow<Boolean>
    fun observeActionCount(): kotlinx.coroutines.flow.Flow<Int>
}
