/*
 * The singleton component implements this interface so the application can have its members
 * injected.
 */
package app.android.cloaked;

public interface CloakedApp_GeneratedInjector {
  void inject(CloakedApp cloakedApp);
}
