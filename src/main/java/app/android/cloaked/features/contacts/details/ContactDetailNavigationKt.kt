/*
 * Exposes each contact destination as a top-level val that aliases a field of
 * ComposableSingletonsContactDetailNavigationKt, so every reader gets the same lambda instance.
 */
package app.android.cloaked.features.contacts.details

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Has no members; the vals below are top-level and are not part of this class.
 */
class ContactDetailNavigationKt

// The contact screens and sheets the main graph registers; each screen reads its arguments through
// its view model's saved state.
val contactDetailsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    ComposableSingletonsContactDetailNavigationKt.`lambda-1`

val animatedNumbersExplanation: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    ComposableSingletonsContactDetailNavigationKt.`lambda-2`

val animatedContactNameInput: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    ComposableSingletonsContactDetailNavigationKt.`lambda-3`

/**
 * This val and the ones after it take a ColumnScope receiver and alias lambdas 4 to 8; the three
 * above take AnimatedContentScope.
 */
val bottomSheetAddApprovedContact: @Composable ColumnScope.(NavBackStackEntry) -> Unit =
    ComposableSingletonsContactDetailNavigationKt.`lambda-4`

val bottomSheetUnblockConfirmation: @Composable ColumnScope.(NavBackStackEntry) -> Unit =
    ComposableSingletonsContactDetailNavigationKt.`lambda-5`

val bottomSheetPendingContact: @Composable ColumnScope.(NavBackStackEntry) -> Unit =
    ComposableSingletonsContactDetailNavigationKt.`lambda-6`

val bottomSheetApproveSuccess: @Composable ColumnScope.(NavBackStackEntry) -> Unit =
    ComposableSingletonsContactDetailNavigationKt.`lambda-7`

/**
 * A new destination needs both a field in the singleton object and a matching val here, with the
 * same receiver type.
 */
val bottomSheetEditContactName: @Composable ColumnScope.(NavBackStackEntry) -> Unit =
    ComposableSingletonsContactDetailNavigationKt.`lambda-8`
