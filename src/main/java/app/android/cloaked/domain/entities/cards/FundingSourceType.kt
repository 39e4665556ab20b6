package app.android.cloaked.domain.entities.cards

enum class FundingSourceType {
    ACH,
    Credit,
    Debit;

    companion object {
        /**
         * The types a user who may use any funding source can add.
         */
        fun availableTypes(): List<FundingSourceType> = entries
    }
}
