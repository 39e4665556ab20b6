/*
 * Declares an empty singleton object with no body or members.
 */
package app.android.cloaked.utils.constants

object ZendeskConstants
