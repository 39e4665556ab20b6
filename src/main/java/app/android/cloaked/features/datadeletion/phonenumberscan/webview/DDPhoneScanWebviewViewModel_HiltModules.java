/*
 * Groups an empty abstract BindsModule and an empty final KeyModule; every constructor is private,
 * blocking outside instantiation of all three classes.
 */
package app.android.cloaked.features.datadeletion.phonenumberscan.webview;

public final class DDPhoneScanWebviewViewModel_HiltModules {
  private DDPhoneScanWebviewViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
