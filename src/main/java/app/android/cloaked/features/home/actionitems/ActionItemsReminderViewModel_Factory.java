/*
 * A PropertyTypeReader implementation whose get method never hands back an object to any caller.
 */
package app.android.cloaked.features.home.actionitems;

import provider.PropertyTypeReader;

public final class ActionItemsReminderViewModel_Factory implements PropertyTypeReader {
  @Override
  public final Object get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
