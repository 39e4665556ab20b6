/*
 * Declares the typed navigation destinations for a cloak identity: the detail screen, an activity
 * bottom sheet, a category assignment sheet and a sample identity completion sheet. Each class
 * holds its arguments, points its declaration at its own companion, and lists argumentValues in
 * the same order as that companion's requiredArguments. The companion supplies the route name, the
 * required and optional arguments, the system bar styles and the transition animation. Detail is
 * the only one that forwards an inBottomNavigation flag to NewDestination and declares a third
 * required argument for it. For the three classes, equality and hashing cover every constructor
 * property.
 */
package app.android.cloaked.features.identity.detail

import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavOptions
import androidx.navigation.NavType

import app.android.cloaked.domain.entities.CategoryId
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.navigation.CommonNavArguments
import app.android.cloaked.navigation.DestinationDeclaration
import app.android.cloaked.navigation.NavArgumentDeclaration
import app.android.cloaked.navigation.NewDestination
import app.android.cloaked.navigation.NoArgumentsDestination
import app.android.cloaked.navigation.OptionalNavArgumentDeclaration
import app.android.cloaked.navigation.ScreenTransitionAnimation
import app.android.cloaked.navigation.categoryIdArgument
import app.android.cloaked.navigation.identityIdArgument

object IdentityDestination {
    class Detail(
        val identityId: Long,
        val fromSource: CloakDetailFromSource = CloakDetailFromSource.Other,
        val inBottomNavigation: Boolean = true,
        override val navOptions: NavOptions? = null
    ) : NewDestination(inBottomNavigation = inBottomNavigation) {
        /**
         * Points at the companion, so the route, arguments and bar styles come from one shared
         * declaration for every Detail instance.
         */
        override val declaration: DestinationDeclaration = Companion

        override fun toString(): String {
            return "Detail(identityId=$identityId, fromSource=$fromSource, inBottomNavigation=$inBottomNavigation, navOptions=$navOptions)"
        }

        /**
         * navOptions takes part in equality, so two Details for the same identity differ when only
         * one of them carries navigation options.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Detail) return false

            if (identityId != other.identityId) return false
            if (fromSource != other.fromSource) return false
            if (inBottomNavigation != other.inBottomNavigation) return false
            if (navOptions != other.navOptions) return false

            return true
        }

        override fun hashCode(): Int {
            var result = identityId.hashCode()
            result = 31 * result + fromSource.hashCode()
            result = 31 * result + inBottomNavigation.hashCode()
            result = 31 * result + (navOptions?.hashCode() ?: 0)
            return result
        }

        /**
         * Order must match requiredArguments: identityId, then the enum's name string that the
         * from_source EnumType parses back, then inBottomNavigation. For example, identity 42 with
         * the defaults gives [42, "Other", true].
         */
        override val argumentValues: List<Any>
            get() = listOf(identityId, fromSource.name, inBottomNavigation)

        companion object : DestinationDeclaration {
            override val routeName: String = "identity/detail"

            // auto takes a light-theme scrim and a dark-theme scrim: surfaceLight in light mode
            // and surfaceStrong in dark mode.
            override val navigationBarStyle: SystemBarStyle
                get() = SystemBarStyle.auto(
                    Colors.Surface.surfaceLight.toArgb(),
                    Colors.Surface.surfaceStrong.toArgb()
                )

            // Both scrims are transparent, so the screen draws behind the status bar in either
            // mode.
            override val statusBarStyle: SystemBarStyle
                get() = SystemBarStyle.auto(
                    Color.Transparent.toArgb(),
                    Color.Transparent.toArgb()
                )

            // These are read by position against argumentValues.
            override val requiredArguments: List<NavArgumentDeclaration> = listOf(
                identityIdArgument,
                NavArgumentDeclaration("from_source", NavType.EnumType(CloakDetailFromSource::class.java)),
                CommonNavArguments.inBottomNavigation
            )
            override val optionalArguments: List<OptionalNavArgumentDeclaration> = emptyList()
            override val transitionAnimation: ScreenTransitionAnimation = ScreenTransitionAnimation.SLIDE_IN_OUT
        }
    }

    /**
     * Carries only the identity id, keeps NewDestination's default bottom navigation setting and
     * uses a fade transition.
     */
    class ComposeActivityBottomSheet(
        val identityId: Long
    ) : NewDestination() {
        override val declaration: DestinationDeclaration = Companion

        override fun toString(): String {
            return "ComposeActivityBottomSheet(identityId=$identityId)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ComposeActivityBottomSheet) return false

            return identityId == other.identityId
        }

        /**
         * The hash comes from identityId alone, matching equals.
         */
        override fun hashCode(): Int {
            return identityId.hashCode()
        }

        override val argumentValues: List<Any>
            get() = listOf(identityId)

        companion object : DestinationDeclaration {
            override val routeName: String = "identity/activity/compose"

            // Status bar follows the navigation bar style
            override val statusBarStyle: SystemBarStyle
                get() = navigationBarStyle

            override val requiredArguments: List<NavArgumentDeclaration> = listOf(
                identityIdArgument
            )
            override val optionalArguments: List<OptionalNavArgumentDeclaration> = emptyList()
            override val transitionAnimation: ScreenTransitionAnimation = ScreenTransitionAnimation.FADE_IN_OUT
        }
    }

    /**
     * Opens category assignment for an identity, optionally with the category it already has.
     */
    class AssignCategorySheet(
        val identityId: Long,
        val currentCategoryId: CategoryId?
    ) : NewDestination() {
        override val declaration: DestinationDeclaration = Companion

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AssignCategorySheet) return false

            if (identityId != other.identityId) return false
            if (currentCategoryId != other.currentCategoryId) return false

            return true
        }

        override fun hashCode(): Int {
            // A null currentCategoryId adds 0, so identity 7 with no category hashes to 31 * 7 =
            // 217.
            var result = identityId.hashCode()
            result = 31 * result + (currentCategoryId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AssignCategorySheet(identityId=$identityId, currentCategoryId=$currentCategoryId)"
        }

        /**
         * Only identityId is positional; the category goes through arguments because it is
         * optional.
         */
        override val argumentValues: List<Any>
            get() = listOf(identityId)

        /**
         * Puts the category id under categoryIdArgument's name only when one is set, so a null
         * category leaves the map empty and the optional argument absent.
         */
        override val arguments: Map<String, Any?>
            get() = buildMap {
                currentCategoryId?.let { put(categoryIdArgument.name, it.value) }
            }

        companion object : DestinationDeclaration {
            override val routeName: String = "identity/category/assign"

            // Status bar follows the navigation bar style
            override val statusBarStyle: SystemBarStyle
                get() = navigationBarStyle

            override val requiredArguments: List<NavArgumentDeclaration> = listOf(identityIdArgument)
            override val optionalArguments: List<OptionalNavArgumentDeclaration> = listOf(categoryIdArgument)
            override val transitionAnimation: ScreenTransitionAnimation = ScreenTransitionAnimation.FADE_IN_OUT
        }
    }

    /**
     * A route with no arguments, built from the route name alone.
     */
    object SampleIdentityCompletedSheet : NoArgumentsDestination(
        routeName = "sampleidentity/completed"
    )
}
