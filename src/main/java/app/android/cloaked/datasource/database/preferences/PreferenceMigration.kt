package app.android.cloaked.datasource.database.preferences

/**
 * Interface for handling preference data migrations between versions.
 */
interface PreferenceMigration {
    /**
     * Performs migration from oldVersion to newVersion.
     *
     * @param oldVersion The previous version
     * @param newVersion The current version
     */
    fun migrate(oldVersion: Int, newVersion: Int)
}
