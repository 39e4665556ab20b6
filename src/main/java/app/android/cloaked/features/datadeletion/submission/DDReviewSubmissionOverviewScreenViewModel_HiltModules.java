/*
 * Holds an empty abstract BindsModule and an empty final KeyModule; the outer class and both
 * nested classes have only private constructors, so none can be created from outside.
 */
package app.android.cloaked.features.datadeletion.submission;

public final class DDReviewSubmissionOverviewScreenViewModel_HiltModules {
  private DDReviewSubmissionOverviewScreenViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  public static final class KeyModule {
    private KeyModule() {
    }
  }
}
