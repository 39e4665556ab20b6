/*
 * Sealed base, so every sheet variant is known and a when over them can be exhaustive.
 */
package app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet

import app.android.cloaked.features.design.components.DefaultBottomSheet

sealed class IdentityShareDetailSheets : DefaultBottomSheet(16)
