/*
 * Gives each profile screen as a ready-made destination content lambda, so the main graph can pass
 * them straight to its route registrations. Each has the receiver and parameter shape that
 * composable destination content takes.
 */
package app.android.cloaked.features.profile

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.profile.address.ProfileAddressScreen
import app.android.cloaked.features.profile.birthday.ProfileBirthdayScreen
import app.android.cloaked.features.profile.gender.ProfileGenderSelectionScreen
import app.android.cloaked.features.profile.home.ProfileOverviewScreen
import app.android.cloaked.features.profile.name.ProfileNameScreen

/**
 * Contents of the profile routes the main graph registers: the overview, then one screen per
 * editable field. None reads arguments from its entry.
 */
val overviewScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { ProfileOverviewScreen() }

/**
 * Adding a profile screen means another value of this same shape.
 */
val nameScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { ProfileNameScreen() }

val birthdayScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { ProfileBirthdayScreen() }

val genderScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { ProfileGenderSelectionScreen() }

val addressScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { ProfileAddressScreen() }
