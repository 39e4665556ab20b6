/*
 * Describes a navigation destination keyed by one identity id. Each instance supplies that id as
 * its only argument value, while the companion supplies the shared route name, fade transition and
 * argument declarations. Equality and hashing use only identityId, so two destinations for the
 * same identity compare equal and hash alike.
 */
package app.android.cloaked.features.breachdetection

import app.android.cloaked.navigation.DestinationDeclaration
import app.android.cloaked.navigation.NavArgumentDeclaration
import app.android.cloaked.navigation.NewDestination
import app.android.cloaked.navigation.OptionalNavArgumentDeclaration
import app.android.cloaked.navigation.ScreenTransitionAnimation
import app.android.cloaked.navigation.identityIdArgument

class DataBreachChangeLoginPromptDestination(val identityId: Long) : NewDestination() {
    override val declaration: DestinationDeclaration
        get() = Companion

    override val argumentValues: List<Any>
        get() = listOf(identityId)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataBreachChangeLoginPromptDestination) return false
        return identityId == other.identityId
    }

    override fun hashCode(): Int {
        return identityId.hashCode()
    }

    override fun toString(): String {
        return "DataBreachChangeLoginPromptDestination(identityId=$identityId)"
    }

    companion object : DestinationDeclaration {
        override val routeName: String
            get() = "breaches/change_login"

        override val transitionAnimation: ScreenTransitionAnimation = ScreenTransitionAnimation.FADE_IN_OUT

        /**
         * Exactly one required argument is declared, matching the single value that argumentValues
         * returns.
         */
        override val requiredArguments: List<NavArgumentDeclaration> = listOf(identityIdArgument)

        override val optionalArguments: List<OptionalNavArgumentDeclaration> = emptyList()
    }
}
