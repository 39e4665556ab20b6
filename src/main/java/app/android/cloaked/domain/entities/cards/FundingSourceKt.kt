package app.android.cloaked.domain.entities.cards

/** The snake_case name of a [FundingSourceType]. */
fun FundingSourceType.toWireName(): String =
    when (this) {
        // Each type maps to its own distinct name; keep these stable.
        FundingSourceType.ACH -> "ach"
        FundingSourceType.Credit -> "credit_card"
        FundingSourceType.Debit -> "debit_card"
    }
