/*
 * Its single method is called by the context listener in Hilt_MainActivity to inject a
 * MainActivity's members.
 */
package app.android.cloaked.mainactivity;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
