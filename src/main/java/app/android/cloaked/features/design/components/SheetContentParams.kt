/*
 * Bundles a bottom sheet of type T with the callback that closes it.
 */
package app.android.cloaked.features.design.components

class SheetContentParams<T : DefaultBottomSheet>(val closeBottomSheet: () -> Unit, val bottomSheet: T)
