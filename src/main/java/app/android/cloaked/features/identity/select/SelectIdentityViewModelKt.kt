package app.android.cloaked.features.identity.select

import A3.Q_2

import app.android.cloaked.navigation.OptionalNavArgumentDeclaration

/**
 * Uses the same name as the required initial input text argument, so both refer to the same value.
 */
internal val initialInputTextOptionalArgument = OptionalNavArgumentDeclaration(
    name = "initial_input_text",
    type = Q_2.j
)
