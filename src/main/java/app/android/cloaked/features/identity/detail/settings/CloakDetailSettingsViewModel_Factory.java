/*
 * Final class with no members and no interface; only its implicit constructor exists.
 */
package app.android.cloaked.features.identity.detail.settings;

public final class CloakDetailSettingsViewModel_Factory {
}
