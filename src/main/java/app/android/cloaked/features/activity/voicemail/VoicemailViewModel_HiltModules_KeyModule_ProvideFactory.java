/*
 * Implements PropertyTypeReader so that get() returns the fully qualified name of
 * VoicemailViewModel as a string literal. Every call returns the same interned String.
 */
package app.android.cloaked.features.activity.voicemail;

import provider.PropertyTypeReader;

public final class VoicemailViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.activity.voicemail.VoicemailViewModel";
  }

  public static final class InstanceHolder {
    /**
     * Built once, on first initialization of InstanceHolder.
     */
    private static final VoicemailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VoicemailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
