/*
 * Covers contact sync on/off, a stored contacts version, and a full reset.
 */
package app.android.cloaked.datasource.database.preferences

interface ContactsSettingsPreferences {
    fun setSyncEnabled(enabled: Boolean)

    fun getContactsVersion(): Int

    fun clearContactsSettings()

    val isSyncEnabled: Boolean
}
