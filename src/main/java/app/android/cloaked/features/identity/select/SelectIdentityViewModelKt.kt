/*
 * Declares an optional string navigation argument sharing its name with the destination's required
 * initial-input argument.
 */
package app.android.cloaked.features.identity.select

import androidx.navigation.NavType

import app.android.cloaked.navigation.OptionalNavArgumentDeclaration

internal val initialInputTextOptionalArgument = OptionalNavArgumentDeclaration(
    name = "initial_input_text",
    type = NavType.StringType
)
