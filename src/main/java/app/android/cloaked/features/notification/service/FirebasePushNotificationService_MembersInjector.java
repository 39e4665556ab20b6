/*
 * Members injector for the push notification service that declares no injection methods of its
 * own.
 */
package app.android.cloaked.features.notification.service;

import injection.MembersInjector;

public final class FirebasePushNotificationService_MembersInjector implements MembersInjector<FirebasePushNotificationService> {}
