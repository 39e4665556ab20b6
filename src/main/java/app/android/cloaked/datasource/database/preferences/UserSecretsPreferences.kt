/*
 * Contract for a nullable stored key name and for clearing the whole secret store.
 */
package app.android.cloaked.datasource.database.preferences

interface UserSecretsPreferences {
    var userKeyName: String?
    fun clear()
}
