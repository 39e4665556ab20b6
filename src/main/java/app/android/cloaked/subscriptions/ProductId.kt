/*
 * Inline value class wrapping a product id string as its own type.
 */
package app.android.cloaked.subscriptions

@JvmInline
value class ProductId(
    val value: String,
)
