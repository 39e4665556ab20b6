/*
 * Declares an empty final class, with no members and no subclasses possible.
 */
package app.android.cloaked.features.wallet.carddetail;

public final class CloakedCardDetailViewModel_Factory {
}
