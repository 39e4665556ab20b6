/*
 * Base activity that injects MainActivity's members once and lazily creates a tb.a_2 under a lock.
 * The constructor's listener calls d(), which goes through componentManager() to reach the object
 * cast to MainActivity_GeneratedInjector. getDefaultViewModelProviderFactory combines the
 * superclass factory with two values read through d_2.n, while onCreate and onDestroy set and
 * clear the f_2 it holds.
 */
package app.android.cloaked.mainactivity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import r6.d_2;

import sb.c_2;

import tb.f_2;

public abstract class Hilt_MainActivity extends FragmentActivity implements wb.b_2 {
  /**
   * Volatile, so a thread that skips the lock in componentManager() still sees a fully built
   * instance; it stays null until the first call.
   */
  public volatile tb.a_2 componentManager;

  /**
   * Lock used only by componentManager(), so each activity creates at most one tb.a_2.
   */
  public final Object componentLock = new Object();

  /**
   * Set before injecting, so any later context callback finds it true and does nothing.
   */
  public boolean injected = false;

  public Hilt_MainActivity() {
    // Injects the activity's members once, as soon as a context is available.
    addOnContextAvailableListener(new g.b_2() {
      @Override
      public final void a(Context context) {
        if (!injected) {
          injected = true;
          ((MainActivity_GeneratedInjector) d()).injectMainActivity((MainActivity) Hilt_MainActivity.this);
        }
      }
    });
  }

  @Override
  public final Object d() {
    return componentManager().d();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory superFactory= super.getDefaultViewModelProviderFactory();
    // The cast result of d_2.n on sb.a_2.class and this supplies, through a(), the two fields
    // passed to c_2.
    sb.b_2 factories = ((sb.a_2) d_2.n(sb.a_2.class, this)).a();
    return new c_2(factories.a, superFactory, factories.b);
  }

  public final tb.a_2 componentManager() {
    // Double-checked locking: the outer test avoids locking once the instance exists, and the
    // inner test stops two threads that both saw null from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new tb.a_2(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs only when the application also implements wb.b_2; otherwise viewModel stays null.
    if (getApplication() instanceof wb.b_2) {
      tb.c_2 state = componentManager().d;
      ComponentActivity activity = state.a;
      viewModel = new ViewModelProvider(activity, new tb.b_2(state.b)).get(tb.c_2.b_2.class).B;
      // Extras are set only while a is null; onDestroy resets it, so the next onCreate sets it
      // again.
      if (viewModel.a == null) {
        viewModel.a(getDefaultViewModelCreationExtras());
      }
    }
  }

  public f_2 viewModel;

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Null when onCreate skipped the setup.
    if (viewModel != null) {
      viewModel.a = null;
    }
  }
}
