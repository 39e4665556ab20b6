package app.animation;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one fixed LayoutData and hands it back as its value.
 */
public final class ValueHolder extends LayoutInfo {
  @NotNull
  public final LayoutData value;

  public ValueHolder(@NotNull LayoutData value) {
    super();
    this.value = value;
  }

  @Override
  @NotNull
  public final LayoutData getValue() {
    return this.value;
  }
}
