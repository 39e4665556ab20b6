/*
 * Returns a new, empty Presentations.Builder on each call; it can be filled through
 * InlinePresentationBinder and, once built, handed to DatasetBuilderFactory.
 */
package app.android.cloaked.features.autofill.service;

import android.service.autofill.Presentations;

public final class PresentationsBuilderFactory {
  public static Presentations.Builder newPresentationsBuilder() {
    return new Presentations.Builder();
  }
}
