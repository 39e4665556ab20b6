/*
 * Declares a final class with no fields, constructors or methods besides the default constructor.
 */
package app.android.cloaked.features.identity.select;

public final class SelectIdentityViewModel_Factory {}
