/*
 * A private lambda that takes no arguments and does nothing.
 */
package app.android.cloaked.features.activity.detail.email

private val EmailDetailMenuItemsNoOp1 = {}
