/*
 * Bundles an existing version, a schema version and a PreferenceMigration; the nested Builder
 * holds the same three values as mutable fields, with both versions defaulting to zero.
 */
package app.android.cloaked.datasource.database.preferences.base

import app.android.cloaked.datasource.database.preferences.PreferenceMigration

class PreferenceConfiguration(
    val existingVersion: Int,
    val schemaVersion: Int,
    val migration: PreferenceMigration
) {
    data class Builder(
        var existingVersion: Int = 0,
        var schemaVersion: Int = 0,
        var migration: PreferenceMigration
    )
}
