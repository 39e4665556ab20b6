package app.android.cloaked.domain.entities.cards

enum class Currency(val code: String, val symbol: String) {
    UsDollar("USD", "$"),
}
