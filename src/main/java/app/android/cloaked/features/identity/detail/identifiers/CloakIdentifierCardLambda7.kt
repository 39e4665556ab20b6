/*
 * Forwards a copied value and its secret flag, unchanged and in order, to
 * action.onIdentifierValueCopied.
 */
package app.android.cloaked.features.identity.detail.identifiers

internal class CloakIdentifierCardLambda7(
    private val action: CloakIdentifierDetailScreenAction,
) : (String, Boolean) -> Unit {
    override fun invoke(
        value: String,
        isSecret: Boolean,
    ) {
        action.onIdentifierValueCopied(value, isSecret)
    }
}
