/*
 * Binds one identity id to the use case, so a loader can trigger a refresh without passing
 * arguments.
 */
package app.android.cloaked.features.wallet.carddetail

class RefreshCardInfoAction(
    private val useCase: GetFullCloakedCardInfoUseCase,
    private val identityId: Long,
) {
   suspend operator fun invoke() {
        useCase.refreshCloakedCardInfo(identityId)
    }
}
