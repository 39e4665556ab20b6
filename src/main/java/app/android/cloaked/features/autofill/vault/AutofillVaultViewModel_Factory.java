/*
 * Empty final class declaring no fields or methods.
 */
package app.android.cloaked.features.autofill.vault;

public final class AutofillVaultViewModel_Factory {}
