/*
 * Empty marker interface for license screen actions, implemented by LicenseViewModel.
 */
package app.android.cloaked.features.settings.license

interface LicenseScreenAction
