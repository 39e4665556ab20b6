/*
 * Passes any list through unchanged, returning the same list it receives.
 */
package app.android.cloaked.repository.activity

private val emailsByThreadIdIdentity: (List<*>) -> List<*> = { it }
