/*
 * Implements CloakIdentifiersDetailViewModelFactory, whose create method takes userCloakDetails as
 * an f_2 parameterized with Cloak and is typed to return a CloakIdentifiersDetailViewModel.
 */
package app.android.cloaked.features.identity.detail.identifiers;

import Ed.f_2;

import app.android.cloaked.domain.entities.Cloak;

public final class CloakIdentifiersDetailViewModelFactory_Impl implements CloakIdentifiersDetailViewModelFactory {
  @Override
  public final CloakIdentifiersDetailViewModel create(f_2<Cloak> userCloakDetails) {
    throw null;
  }
}
