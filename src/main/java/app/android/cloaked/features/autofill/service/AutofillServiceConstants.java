/*
 * Empty final class declaring no constants, fields or methods.
 */
package app.android.cloaked.features.autofill.service;

public final class AutofillServiceConstants {}
