/*
 * Injection contract for the push notification service; the base service casts its component to
 * this type to inject itself.
 */
package app.android.cloaked.features.notification.service;

public interface FirebasePushNotificationService_GeneratedInjector {
  void injectFirebasePushNotificationService(FirebasePushNotificationService firebasePushNotificationService);
}
