/*
 * Shows a bottom sheet for editing a note's text, with a title row, a bordered scrolling text
 * field and a character counter. EditNoteBottomSheetUi builds a view model from the initial note
 * and the new-note flag, collects its note text and passes it down to EditNoteContent. Edits flow
 * back through onNoteTextChanged, and focus changes flow back through onFocusChanged. The view
 * model's isEditing flow decides both whether the Done button appears and whether the field
 * accepts input. Pressing Done hands the current text to the caller's onDoneClicked.
 */
package app.android.cloaked.features.common.notes

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.components.PlainTextField
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.compose.drawScrollbar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@Composable
internal fun EditNoteBottomSheetUi(
    isNewNote: Boolean,
    initialNote: String,
    onDoneClicked: (String) -> Unit,
) {
    // The creation callback passes initialNote and isNewNote to the assisted factory, so the view
    // model starts from the sheet's arguments.
    val viewModel =
        hiltViewModel<EditNoteViewModel, EditNoteViewModelFactory>(
            creationCallback = { factory ->
                factory.create(
                    initialNote,
                    isNewNote,
                )
            },
        )

    // Each emission from noteText recomposes the sheet, so the field and the counter always show
    // the view model's current value.
    val note by viewModel.noteText.collectStateDestinationStarted()

    Surface(shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)) {
        EditNoteContent(
            showDelete = viewModel.isEditing,
            noteText = note,
            onNoteChanged = viewModel::onNoteTextChanged,
            onDeleteClicked = {
                onDoneClicked(note.text)
            },
            onFocusChanged = viewModel::onFocusChanged,
        )
    }
}

@Composable
private fun ColumnScope.InputField(
    value: TextFieldValue,
    enabled: Boolean,
    onFocusChanged: (Boolean) -> Unit,
    onValueChange: (TextFieldValue) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    // Set on the first focus gain and never cleared in this function, so from then on the 3dp
    // strong border is drawn over the 2dp primary one.
    var needAutoScrollToBottom by remember { mutableStateOf(false) }

    // Modifier order matters here. The scrollbar is drawn inside the 2dp/20dp inset, and the text
    // gets a further 14dp on each side. nestedScroll comes before verticalScroll, so the field's
    // scroll deltas are offered to View-based nested scroll parents through the interop
    // connection.
    PlainTextField(
        value = value,
        onValueChange = {
            onValueChange(it)
            // Keep following the text while typing at its end
            if (value.text.length == value.selection.end) {
                // value is the field state from before this edit, so the check tests whether the
                // cursor was at the end before typing. ScrollState clamps the position to its
                // maximum, so Int.MAX_VALUE lands at the bottom.
                coroutineScope.launch { scrollState.animateScrollTo(Int.MAX_VALUE) }
            }
        },
        modifier =
            Modifier
                .weight(1f)
                .border(2.dp, Colors.Primary.getPrimary(), RoundedCornerShape(20.dp))
                .border(
                    if (needAutoScrollToBottom) 3.dp else 0.dp,
                    Colors.Primary.getPrimaryStrong(true),
                    RoundedCornerShape(20.dp),
                )
                .padding(horizontal = 2.dp, vertical = 20.dp)
                .drawScrollbar(scrollState)
                .padding(horizontal = 14.dp)
                .onFocusChanged {
                    if (it.isFocused) {
                        needAutoScrollToBottom = true
                        // Scroll to the cursor shortly after gaining focus
                        coroutineScope.launch {
                            // The target is computed after the delay from value as captured when
                            // this modifier was built. It is the bottom when the cursor was at the
                            // end; otherwise the cursor's character offset is used directly as the
                            // scroll position.
                            delay(800)
                            scrollState.animateScrollTo(
                                if (value.text.length == value.selection.end) Int.MAX_VALUE else value.selection.end,
                            )
                        }
                    }
                }
                .nestedScroll(rememberNestedScrollInteropConnection())
                .verticalScroll(scrollState),
        textStyle = TextStyles.subtitle1.copy(lineHeight = 22.5.sp),
        enabled = enabled,
        onFocusChange = onFocusChanged,
    )
}

@Composable
@Suppress("MagicNumber")
private fun Title(
    showDelete: Boolean,
    onDeleteClicked: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(52.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title only the width left over by the button, and a long title is
        // cut to one line with an ellipsis.
        Text(
            text = stringResource(R.string.edit_note),
            modifier = Modifier.weight(1f),
            color = Colors.Primary.getPrimaryActive(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.labelSmall,
        )
        if (showDelete) {
            Spacer(modifier = Modifier.width(8.dp))
            // The 16dp x offset matches the parent Box's horizontal padding, so the button is
            // drawn into that padding without changing the Row's measured layout.
            TextOnlyButton(
                text = stringResource(R.string.done),
                modifier = Modifier.offset(x = 16.dp),
                onClick = onDeleteClicked,
            )
        }
    }
}

@Composable
internal fun EditNoteContent(
    showDelete: StateFlow<Boolean>,
    noteText: TextFieldValue,
    onNoteChanged: (TextFieldValue) -> Unit,
    onDeleteClicked: () -> Unit,
    onFocusChanged: (Boolean) -> Unit,
) {
    // Collected once and read twice, so the Done button and the field's enabled state always
    // agree.
    val showDeleteState = showDelete.collectStateDestinationStarted()

    // The insets are applied first, and fillMaxHeight(0.90F) then takes 90% of what remains. For
    // example, 800dp left after the insets gives a 720dp sheet.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .navigationBarsPadding()
            .imePadding()
            .fillMaxHeight(0.90F)
    ) {
        Column {
            BottomSheetDragHandle()
            Spacer(modifier = Modifier.height(8.dp))
            Title(
                showDelete = showDeleteState.value,
                onDeleteClicked = onDeleteClicked
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The field's weight(1f) makes it take whatever height the fixed rows around it leave
            // in the Column.
            InputField(
                value = noteText,
                enabled = showDeleteState.value,
                onFocusChanged = onFocusChanged,
                onValueChange = onNoteChanged,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The first format argument shows "Limit reached" only at exactly 10000 characters.
            // For example, 10000 shows it, while 9999 and 10001 show an empty string beside the
            // count.
            Text(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp),
                color = Colors.Primary.getPrimarySoft(),
                textAlign = TextAlign.End,
                style = TextStyles.footnote,
                text =
                    stringResource(
                        R.string.character_count,
                        if (noteText.text.length == 10000) "Limit reached" else "",
                        noteText.text.length,
                    ),
            )
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

@Preview
@Composable
private fun EditNoteBottomSheetPreview() {
    cloakedTheme {
        // Renders the sheet for an existing note with empty text and a no-op Done callback.
        EditNoteBottomSheetUi(isNewNote = false, initialNote = "", onDoneClicked = {})
    }
}
