/*
 * Writes an AutofillRequestHandler straight into a CloakedAutofillService's autofillRequestHandler
 * field through a static method, with no checks and no stored state of its own.
 */
package app.android.cloaked.features.autofill.service;

import nb.b_2;

public final class CloakedAutofillService_MembersInjector implements b_2<CloakedAutofillService> {
  public CloakedAutofillService_MembersInjector() {
  }

  /**
   * Replaces any handler already set; a null handler is stored as given, while a null instance
   * throws a NullPointerException on the field write.
   */
  public static void injectAutofillRequestHandler(CloakedAutofillService instance,
      AutofillRequestHandler autofillRequestHandler) {
    instance.autofillRequestHandler = autofillRequestHandler;
  }
}
