/*
 * Declares an empty final class with no fields or methods.
 */
package app.android.cloaked.databinding;

public final class AutoFillServiceListItemBinding {
}
