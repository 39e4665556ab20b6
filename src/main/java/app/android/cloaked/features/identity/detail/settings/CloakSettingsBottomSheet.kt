/*
 * Abstract base for cloak settings sheets; it adds nothing to DefaultBottomSheet.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.features.design.components.DefaultBottomSheet

abstract class CloakSettingsBottomSheet : DefaultBottomSheet()
