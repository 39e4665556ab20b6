/*
 * Wraps the Dataset.Builder constructor that takes a Presentations object, handing back a fresh
 * builder on every call with nothing cached.
 */
package app.android.cloaked.features.autofill.service;

import android.service.autofill.Dataset;
import android.service.autofill.Presentations;

public final class DatasetBuilderFactory {
  public static Dataset.Builder newDatasetBuilder(final Presentations presentations) {
    return new Dataset.Builder(presentations);
  }
}
