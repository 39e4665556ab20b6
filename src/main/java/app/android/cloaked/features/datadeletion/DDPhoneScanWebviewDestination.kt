/*
 * Describes the navigation destination for the phone-number scan web view, which carries one phone
 * number. The companion holds the static declaration: the route name, one required argument, no
 * optional ones, the slide animation and the bar styles. Each instance points back to that
 * companion through declaration and supplies its value through argumentValues.
 */
package app.android.cloaked.features.datadeletion

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.navigation.DestinationDeclaration
import app.android.cloaked.navigation.NavArgumentDeclaration
import app.android.cloaked.navigation.NewDestination
import app.android.cloaked.navigation.OptionalNavArgumentDeclaration
import app.android.cloaked.navigation.ScreenTransitionAnimation
import app.android.cloaked.navigation.phoneNumberArgument

data class DDPhoneScanWebviewDestination(
    val phoneNumber: String
) : NewDestination() {

    companion object : DestinationDeclaration {

        /**
         * The const is exposed so callers can use the route string directly; routeName returns
         * this same value.
         */
        const val route = "phonescanwebview"

        override val routeName: String
            get() = route


        /**
         * Must line up with argumentValues, which supplies the phone number in the same single
         * slot.
         */
        override val requiredArguments: List<NavArgumentDeclaration> = listOf(phoneNumberArgument)


        override val optionalArguments: List<OptionalNavArgumentDeclaration>
            get() = emptyList()


        override val transitionAnimation: ScreenTransitionAnimation
            get() = ScreenTransitionAnimation.SLIDE_IN_OUT


        /**
         * Dark status bar drawn over the strong surface colour.
         */
        override val statusBarStyle: SystemBarStyle
            get() = SystemBarStyle.dark(Colors.Surface.surfaceStrong.toArgb())


        /**
         * Dark navigation bar with a transparent colour, so screen content shows behind it.
         */
        override val navigationBarStyle: SystemBarStyle
            get() = SystemBarStyle.dark(Color.Transparent.toArgb())
    }

    /**
     * Returns the companion, so navigation code holding an instance can reach the route, arguments
     * and styles.
     */
    override val declaration: DestinationDeclaration
        get() = Companion

    /**
     * Index 0 holds the phone number and pairs with phoneNumberArgument in requiredArguments.
     */
    override val argumentValues: List<Any>
        get() = listOf(phoneNumber)
}
