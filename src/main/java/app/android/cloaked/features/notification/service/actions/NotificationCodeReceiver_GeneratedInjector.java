/*
 * Declares no methods; the code receiver base class uses it only as the cast target for the
 * resolved component.
 */
package app.android.cloaked.features.notification.service.actions;

public interface NotificationCodeReceiver_GeneratedInjector {}
