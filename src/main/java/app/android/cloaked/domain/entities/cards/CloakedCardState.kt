package app.android.cloaked.domain.entities.cards

enum class CloakedCardState(val value: String) {
    Unlocked("unlocked"),
    LockedByUser("locked_by_user"),
    LockedBySystem("locked_by_system");

    companion object {
        /**
         * A state this app does not know is treated as locked by the system.
         */
        fun fromString(value: String?): CloakedCardState = entries.firstOrNull { it.value == value } ?: LockedBySystem
    }
}
