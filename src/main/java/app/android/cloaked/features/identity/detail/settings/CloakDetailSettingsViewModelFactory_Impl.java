/*
 * Implements the factory interface, but createViewModel ignores its Flow of Cloak and throws null,
 * so callers receive a NullPointerException instead of a view model.
 */
package app.android.cloaked.features.identity.detail.settings;

import kotlinx.coroutines.flow.Flow;

import app.android.cloaked.domain.entities.Cloak;

public final class CloakDetailSettingsViewModelFactory_Impl implements CloakDetailSettingsViewModelFactory {
  @java.lang.Override
  public final CloakDetailSettingsViewModel createViewModel(Flow<Cloak> eventFlow) {
    throw null;
  }
}
