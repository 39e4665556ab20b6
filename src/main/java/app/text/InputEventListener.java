/*
 * Callbacks for input events: IME actions, changes to the session and candidate list, raw key
 * events, and a six-flag modifier state.
 */
package app.text;

import android.view.KeyEvent;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface InputEventListener {
    void onImeAction(int action);

    void onInputChanged(@NotNull InputSession session);

    void onCandidatesChanged(@NotNull ArrayList candidates);

    void onKeyEvent(@NotNull KeyEvent keyEvent);

    void onModifierStateChanged(boolean first, boolean second, boolean third, boolean fourth, boolean fifth, boolean sixth);
}
