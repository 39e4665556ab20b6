package app.animation;

public final class FlingConstants {
  public static final float decelerationRate;

  static {
    // Equals ln(0.78) / ln(0.9), about 2.358, so rate - 1 is about 1.358.
    decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));
  }

}
