/*
 * A PropertyTypeReader whose get returns a fixed String, the fully qualified name of
 * DDReviewFormSubmissionViewModel in this same package.
 */
package app.android.cloaked.features.datadeletion.submission.form;

import provider.PropertyTypeReader;

public final class DDReviewFormSubmissionViewModel_HiltModules_KeyModule_ProvideFactory implements PropertyTypeReader {
  @Override
  public final Object get() {
    return "app.android.cloaked.features.datadeletion.submission.form.DDReviewFormSubmissionViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, when InstanceHolder is first initialized, and constructs one instance of the
      // outer factory.
      new DDReviewFormSubmissionViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    private InstanceHolder() {}
  }
}
