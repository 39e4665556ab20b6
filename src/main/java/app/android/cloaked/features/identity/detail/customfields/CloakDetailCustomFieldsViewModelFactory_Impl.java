/*
 * Implements CloakDetailCustomFieldsViewModelFactory, whose create method takes userCloakDetails
 * and isEditMode and is typed to return a CloakDetailCustomFieldsViewModel.
 */
package app.android.cloaked.features.identity.detail.customfields;

import Ed.f_2;
import Ed.m0_2;

public final class CloakDetailCustomFieldsViewModelFactory_Impl implements CloakDetailCustomFieldsViewModelFactory {
  @Override
  public final CloakDetailCustomFieldsViewModel create(f_2 userCloakDetails,
      m0_2 isEditMode) {
    throw null;
  }
}
