/*
 * No-op CreateCloakedCardActions, used by the create card preview so the content renders without
 * real handlers.
 */
package app.android.cloaked.features.wallet.create

class FakeCreateCloakedCardActions : CreateCloakedCardActions {
    override fun onBackClick() {}
    override fun onSelectIdentityClick() {}
    override fun onSelectFundingSourceClick() {}
    override fun onSpendingLimitClick() {}
    override fun onCreateCardClick() {}
}
