/*
 * Card settings whose save can fail, each with its own error.
 */
package app.android.cloaked.features.wallet.carddetail.settings

/**
 * Which card setting failed to save.
 */
enum class CloakedCardSettingsErrorType {
    LockCard,
    MerchantLocking,
}
