/*
 * A Boolean callback whose body does nothing.
 */
package app.android.cloaked.features.inbox

private val InboxScreenFilterChange: (Boolean) -> Unit = {
}
