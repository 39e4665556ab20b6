/*
 * get() always returns the same fully qualified class-name String. InstanceHolder's static
 * initializer builds one factory instance when the JVM first initializes the holder class.
 */
package app.android.cloaked.features.inbox;

import inject.PropertyTypeReader;

public final class InboxViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.inbox.InboxViewModel";
  }

  public static final class InstanceHolder {
    static {
      new InboxViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
