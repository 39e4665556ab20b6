/*
 * Groups resource categories such as string, layout, color and styleable as nested classes under
 * one holder, which serves purely as a namespace.
 */
package app.android.cloaked.subscriptions;

public final class SubscriptionResources {
  /**
   * The private constructor stops the outer holder from being instantiated; each nested class
   * likewise declares nothing but its own private constructor, so none of them can be created or
   * carry state.
   */
  private SubscriptionResources() {
  }

  public static final class Id {
    private Id() {
    }
  }

  public static final class raw {
    private raw() {
    }
  }

  public static final class anim {
    private anim() {
    }
  }

  public static final class animator {
    private animator() {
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

  public static final class xml {
    private xml() {
    }
  }

  public static final class attr {
    private attr() {
    }
  }
}
