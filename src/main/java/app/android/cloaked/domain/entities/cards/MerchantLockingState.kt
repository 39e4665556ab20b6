package app.android.cloaked.domain.entities.cards

enum class MerchantLockingState {
    Unlocked,
    Locked,
    LockPending,
}
