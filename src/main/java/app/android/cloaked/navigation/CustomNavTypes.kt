/*
 * Declares the named route arguments, each pairing a key with a `NavType`. `identity_id` travels
 * as a `Long` and the phone number and identity name as strings. The remaining ids use custom
 * types that wrap them in entity classes. Only `category_id` is declared optional.
 */
package app.android.cloaked.navigation

import androidx.navigation.NavType

val identityIdArgument = NavArgumentDeclaration(
    name = "identity_id",
    type = NavType.LongType
)

val phoneNumberArgument = NavArgumentDeclaration(
    name = "phone_number",
    type = NavType.StringType
)

val identityNameArgument = NavArgumentDeclaration(
    name = "identity_name",
    type = NavType.StringType
)

/**
 * Uses `OptionalNavArgumentDeclaration`, so a route can omit the category.
 */
val categoryIdArgument = OptionalNavArgumentDeclaration(
    name = "category_id",
    type = CategoryIdNavType
)

val activityIdArgument = NavArgumentDeclaration(
    name = "activity_id",
    type = ActivityIdNavType
)

val cloakedCardIdArgument = NavArgumentDeclaration(
    name = "cloaked_card_id",
    type = CloakedCardIdNavType
)

val cardTransactionIdArgument = NavArgumentDeclaration(
    name = "card_transaction_id",
    type = CardTransactionIdNavType
)

val fundingSourceIdArgument = NavArgumentDeclaration(
    name = "funding_source_id",
    type = FundingSourceIdNavType
)

/**
 * `DataBreachIdNavType` parses the route text as a `Long`, so a non-numeric value fails.
 */
val dataBreachIdArgument = NavArgumentDeclaration(
    name = "data_breach_id",
    type = DataBreachIdNavType
)
