/*
 * Base for the push notification service that creates its component manager lazily and injects the
 * concrete service at most once per instance, inside onCreate and before the Firebase superclass's
 * onCreate runs. generatedComponent is the only route to the component, and onCreate casts that
 * component to the injector interface.
 */
package app.android.cloaked.features.notification.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import managers.ServiceComponentManager;

import components.GeneratedComponentManager;

public abstract class Hilt_FirebasePushNotificationService extends FirebaseMessagingService implements GeneratedComponentManager {
  /**
   * Volatile so a thread that reads it as non-null also sees a fully constructed manager, which
   * the double-checked locking in generatedComponent relies on.
   */
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards onCreate so that a repeated call on the same instance does not inject a second time.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // The unlocked check keeps later calls cheap; the second check inside the lock stops two
    // racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final void onCreate() {
    if (!injected) {
      // Set before injecting, so if injection throws, the flag is already true and a later
      // onCreate will not try again.
      injected = true;
      ((FirebasePushNotificationService_GeneratedInjector) generatedComponent()).injectFirebasePushNotificationService(((FirebasePushNotificationService) this));
    }
    // Runs after injection so the injected fields are already assigned when the superclass setup
    // executes.
    super.onCreate();
  }
}
