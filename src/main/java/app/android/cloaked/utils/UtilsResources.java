/*
 * Acts as a namespace of nested resource categories, attr through integer, each an empty class
 * with only a private constructor.
 */
package app.android.cloaked.utils;

public final class UtilsResources {
  /**
   * The private constructor keeps the outer holder from ever being instantiated, so it serves only
   * as a name scope.
   */
  private UtilsResources() {
  }

  public static final class attr {
    private attr() {
    }
  }

  public static final class color {
    private color() {
    }
  }

  public static final class drawable {
    private drawable() {
    }
  }

  public static final class Id {
    private Id() {
    }
  }

  public static final class layout {
    private layout() {
    }
  }

  public static final class dimen {
    private dimen() {
    }
  }

  public static final class string {
    private string() {
    }
  }

  public static final class style {
    private style() {
    }
  }

  public static final class styleable {
    private styleable() {
    }
  }

  public static final class integer {
    private integer() {
    }
  }
}
