/*
 * Declares the navigation destination for fixing one data breach, with the breach id carried in
 * its route. The companion holds the route name, argument declarations and transition, and each
 * instance points back at it through declaration while supplying the id as its only argument
 * value.
 */
package app.android.cloaked.features.datadeletion.onboarding

import app.android.cloaked.domain.entities.DataBreachId
import app.android.cloaked.navigation.DestinationDeclaration
import app.android.cloaked.navigation.NavArgumentDeclaration
import app.android.cloaked.navigation.NewDestination
import app.android.cloaked.navigation.OptionalNavArgumentDeclaration
import app.android.cloaked.navigation.ScreenTransitionAnimation
import app.android.cloaked.navigation.dataBreachIdArgument

data class DDOnboardingFixBreachDestination(val breachId: DataBreachId) :
    NewDestination() {

    companion object : DestinationDeclaration {
        override val routeName: String = "datadeletion/onboarding/breaches/fix"

        /**
         * The breach id is the single required argument, and argumentValues below supplies exactly
         * one value to match it.
         */
        override val requiredArguments: List<NavArgumentDeclaration> = listOf(dataBreachIdArgument)

        override val optionalArguments: List<OptionalNavArgumentDeclaration>
            get() = emptyList()

        override val transitionAnimation: ScreenTransitionAnimation
            get() = ScreenTransitionAnimation.SLIDE_IN_OUT
    }

    override val declaration: DestinationDeclaration = Companion

    /**
     * Passes breachId.value, not the DataBreachId itself, in the same position that
     * dataBreachIdArgument holds in requiredArguments.
     */
    override val argumentValues: List<Any>
        get() = listOf(breachId.value)

    override fun toString() = "DDOnboardingFixBreachDestination(id=${breachId})"
}
