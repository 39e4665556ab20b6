/*
 * Sealed root for search sheets, so subclasses are limited to this package and module.
 */
package app.android.cloaked.features.search.bottomsheets

import app.android.cloaked.features.design.components.DefaultBottomSheet

sealed class SearchBottomSheet : DefaultBottomSheet()
