package app.android.cloaked.domain.entities.cards

/**
 * Period a card's spending limit applies to; Fixed and OneTime limits never reset.
 */
enum class SpendingPeriod {
    Daily,
    Weekly,
    Monthly,
    Fixed,
    OneTime,
}
