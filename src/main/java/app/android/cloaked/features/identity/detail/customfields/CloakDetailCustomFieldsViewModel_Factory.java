/*
 * Declares an empty final class with no fields, methods or explicit constructor.
 */
package app.android.cloaked.features.identity.detail.customfields;

public final class CloakDetailCustomFieldsViewModel_Factory {
}
