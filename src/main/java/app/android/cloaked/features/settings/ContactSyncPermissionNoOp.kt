/*
 * Provides one shared lambda that ignores its call and returns Unit.
 */
package app.android.cloaked.features.settings

internal val ContactSyncPermissionNoOp: () -> Unit = { }
