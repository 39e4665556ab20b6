/*
 * Declares the navigation destination for the activity detail screen. Main holds the five values a
 * caller supplies. Its companion declares the route name, the five required arguments, the system
 * bar styles and the slide transition. argumentValues lists those values in the same order that
 * requiredArguments declares them, so each value sits at the position of its declaration.
 */
package app.android.cloaked.features.activity.detail

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.navigation.DestinationDeclaration
import app.android.cloaked.navigation.NavArgumentDeclaration
import app.android.cloaked.navigation.NewDestination
import app.android.cloaked.navigation.OptionalNavArgumentDeclaration
import app.android.cloaked.navigation.ScreenTransitionAnimation
import app.android.cloaked.navigation.activityIdArgument
import app.android.cloaked.navigation.identityIdArgument
import androidx.activity.SystemBarStyle
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.navigation.NavType

object ActivityDetailDestination {
    data class Main(
        val cloakID: Long,
        val activityID: ActivityId,
        val conversationOrEmailThreadId: String,
        val type: ActivityDetailType,
        val shouldRefreshData: Boolean,
    ) : NewDestination() {
        /**
         * Main's companion object is the declaration that supplies its route and argument
         * metadata.
         */
        override val declaration = Companion

        companion object : DestinationDeclaration {
            val ROUTE = "activity/detail"

            override val routeName get() = ROUTE
            /**
             * The two leading entries come from shared helpers. The rest are built here.
             * detail_type is declared as an enum type of ActivityDetailType, so it can be read
             * back as that enum rather than as a string.
             */
            override val requiredArguments = listOf(
                identityIdArgument,
                activityIdArgument,
                NavArgumentDeclaration(name = "conversation_or_email_thread_id", type = NavType.StringType),
                NavArgumentDeclaration(
                    name = "detail_type",
                    type = NavType.EnumType(ActivityDetailType::class.java),
                ),
                NavArgumentDeclaration(name = "should_refresh_data", type = NavType.BoolType),
            )
            /**
             * No optional arguments, so the route carries only the five required ones.
             */
            override val optionalArguments get() = emptyList<OptionalNavArgumentDeclaration>()
            /**
             * The status bar reuses the navigation bar style, so both bars are transparent in
             * light and dark modes alike.
             */
            override val statusBarStyle get() = navigationBarStyle
            override val navigationBarStyle
                get() = SystemBarStyle.auto(Color.Transparent.toArgb(), Color.Transparent.toArgb())
            override val transitionAnimation get() = ScreenTransitionAnimation.SLIDE_IN_OUT
        }

        /**
         * Values follow requiredArguments position by position. activityID is unwrapped to its
         * value and type is passed as its enum name, for example TEXT_DETAIL.
         */
        override val argumentValues: List<Any>
            get() = listOf(
                cloakID,
                activityID.value,
                conversationOrEmailThreadId,
                type.name,
                shouldRefreshData,
            )
    }
}
