/*
 * Declares an empty final class with no fields, methods or explicit constructor.
 */
package app.android.cloaked.features.identity.detail.identifiers;

public final class CloakIdentifiersDetailViewModel_Factory {
}
