/*
 * Operations an input connection uses to query and restart the input session, show or hide the
 * keyboard, and report cursor anchor, extracted text and selection changes.
 */
package app.text;

import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.ExtractedText;

import org.jetbrains.annotations.NotNull;

public interface InputConnectionListener {
    boolean isActive();

    void restartInput();

    void showKeyboard();

    void hideKeyboard();

    void updateCursorAnchorInfo(@NotNull CursorAnchorInfo cursorAnchorInfo);

    void updateExtractedText(int token, @NotNull ExtractedText extractedText);

    void updateSelection(int selectionStart, int selectionEnd, int candidatesStart, int candidatesEnd);
}
