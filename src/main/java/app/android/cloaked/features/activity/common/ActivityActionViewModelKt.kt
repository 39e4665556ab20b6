/*
 * Declares ActivityActionViewModelKt as a class with no members.
 */
package app.android.cloaked.features.activity.common

class ActivityActionViewModelKt
