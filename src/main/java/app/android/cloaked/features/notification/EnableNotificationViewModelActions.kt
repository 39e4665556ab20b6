/*
 * Declares an empty interface that the enable-notification view model implements.
 */
package app.android.cloaked.features.notification

interface EnableNotificationViewModelActions
