/*
 * Base AutofillService that lazily creates one g_2 from itself and asks it for an object through
 * d(). On the first onCreate it casts that object to CloakedAutofillService_GeneratedInjector and
 * injects this service, cast to CloakedAutofillService, before the inherited onCreate runs. That
 * cast means any object running this onCreate must be a CloakedAutofillService, or a
 * ClassCastException is thrown. componentLock and the volatile field make sure only one g_2 is
 * built even when d() is called from several threads.
 */
package app.android.cloaked.features.autofill.service;

import android.service.autofill.AutofillService;
import tb.g_2;
import wb.b_2;

public abstract class Hilt_CloakedAutofillService extends AutofillService implements b_2 {
  /**
   * Marked volatile so the check outside the lock sees a reference that another thread has fully
   * published.
   */
  public volatile g_2 componentManager;

  /**
   * Final lock object, so every thread synchronizes on the same monitor while componentManager is
   * being created.
   */
  public final Object componentLock = new Object();

  /**
   * Flag read and set only in onCreate, so inject runs at most once per object.
   */
  public boolean injected = false;

  @Override
  public final Object d() {
    // Double-checked locking: the cheap first check skips the lock once the manager exists, and
    // the second check inside the lock stops two racing threads from each building a g_2.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new g_2(this);
        }
      }
    }
    return componentManager.d();
  }

  @Override
  public final void onCreate() {
    // The flag is set before inject is called, so a second onCreate on the same object skips
    // injection.
    if (!injected) {
      injected = true;
      ((CloakedAutofillService_GeneratedInjector) d()).inject((CloakedAutofillService) this);
    }
    // Called after injection, so injection is finished before the inherited onCreate runs.
    super.onCreate();
  }
}
