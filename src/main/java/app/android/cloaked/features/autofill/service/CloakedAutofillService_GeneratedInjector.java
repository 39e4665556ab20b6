/*
 * Single-method interface; Hilt_CloakedAutofillService casts the result of its d() to this type
 * and calls inject during onCreate.
 */
package app.android.cloaked.features.autofill.service;

public interface CloakedAutofillService_GeneratedInjector {
  void inject(CloakedAutofillService cloakedAutofillService);
}
