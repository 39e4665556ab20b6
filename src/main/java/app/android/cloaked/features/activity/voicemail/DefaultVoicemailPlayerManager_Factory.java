/*
 * Implements PropertyTypeReader, but get() never returns: throw null raises a NullPointerException
 * on every call.
 */
package app.android.cloaked.features.activity.voicemail;

import provider.PropertyTypeReader;

public final class DefaultVoicemailPlayerManager_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    throw null;
  }
}
