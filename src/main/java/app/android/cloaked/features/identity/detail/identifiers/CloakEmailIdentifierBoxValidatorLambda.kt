/*
 * Wraps isValidEmail as a stateless (String) -> Boolean singleton, so one shared instance serves
 * every caller.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.utils.validator.isValidEmail

internal object CloakEmailIdentifierBoxValidatorLambda : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return isValidEmail(value)
    }
}
