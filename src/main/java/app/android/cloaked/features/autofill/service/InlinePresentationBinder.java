/*
 * Static helper that sets an inline presentation on a builder the caller supplies. It changes that
 * builder in place and returns nothing, so the caller keeps using its own reference.
 */
package app.android.cloaked.features.autofill.service;

import android.service.autofill.InlinePresentation;
import android.service.autofill.Presentations;

public final class InlinePresentationBinder {
  public static void applyInlinePresentation(
      final Presentations.Builder builder, final InlinePresentation inlinePresentation) {
    builder.setInlinePresentation(inlinePresentation);
  }
}
