/*
 * Static noOp() takes no input, touches no state and returns at once, so a call has no effect.
 */
package app.android.cloaked.features.autofill.service;

public final class AutofillServiceNoOps {
  public static void noOp() {
    // Intentionally empty.
  }
}
