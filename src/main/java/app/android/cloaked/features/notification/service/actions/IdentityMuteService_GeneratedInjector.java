/*
 * Injection contract for the identity mute service; the base service casts its generated component
 * to this type.
 */
package app.android.cloaked.features.notification.service.actions;

public interface IdentityMuteService_GeneratedInjector {
  void injectIdentityMuteService(IdentityMuteService identityMuteService);
}
