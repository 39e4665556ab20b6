/*
 * Declares an empty internal object, visible only within this module.
 */
package app.android.cloaked.database.model

internal object RmIdentityCommunicationSettingsFields
