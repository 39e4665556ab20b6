/*
 * Renders a selector field as Compose UI: a header section chosen from the field's active state,
 * the options laid out by selection type and display mode, and the field's active section below
 * them while the field is active. renderSelectionField gets the SelectionHandler from
 * LocalSelectionHandler and passes it to renderFieldContent. renderFieldContent reads the current
 * choices with handler.selectedValues and picks a dropdown, a chunked row layout or option rows.
 * Every option click in those branches goes back through handler.select. Selected or highlighted
 * options show their altTarget when one is set, and controls fall back to theme colors when the
 * field sets none.
 */
package app.ui.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.R
import app.graphics.ext.horizontalAlignmentOf
import app.graphics.ext.resolveSection
import app.graphics.ext.toLongColor
import app.graphics.ext.toNullableColor
import app.graphics.ext.withStyle
import app.model.SelectionHandler
import app.model.Target
import app.model.Target.Section
import app.model.Target.SelectorField
import app.model.Target.SelectorField.Option
import app.pages.LocalSelectionHandler
import app.style.SelectionLayout
import app.style.SelectionType
import app.style.SelectorDisplay
import app.style.ViewStyle
import app.ui.theme.LocalAppTheme

// Section 1 focuses on rendering the selection field wrapper.
// It shows the current section, the field content and, while active, the active section.
@Composable
fun SelectorField.renderSelectionField(modifier: Modifier) {
    val handler = LocalSelectionHandler.current
    // bind is called on every composition of this field, before isActive is queried.
    handler.bind(this)
    val active = handler.isActive(this)
    // Copied into a local so the null check further down smart-casts it for section.style and
    // section.renderComponent.
    val section = activeSection
    // Recomputed when the field or active changes.
    val current = remember(this, active) { resolveSection(header, active, section) }

    // The caller's modifier is applied to this outer column and again to the header and
    // active-section columns, but not to the options column.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = horizontalAlignmentOf(style, Alignment.CenterHorizontally)
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = horizontalAlignmentOf(current.style, Alignment.Start)
        ) {
            current.renderComponent()
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Receives the same handler and active flag, so the options and the header agree on
            // whether the field is active.
            renderFieldContent(this@renderSelectionField, handler, active)
        }
        // The active section appears only while the field is active and actually has one;
        // otherwise only the header and options are shown.
        if (active && section != null) {
            Column(
                modifier = modifier.fillMaxWidth(),
                horizontalAlignment = horizontalAlignmentOf(section.style, Alignment.Start)
            ) {
                section.renderComponent()
            }
        }
    }
}

// Section 2 renders option controls, delegating types for clarity.
// The selected colors are resolved inside to keep the call-site simple.
@Composable
fun renderChoiceControl(
    type: SelectionType,
    selected: Boolean,
    style: SelectorField,
    color: Color?,
    onClick: () -> Unit
) {
    val theme = LocalAppTheme.current
    // Each of these is null when the field sets no such color, which lets the elvis chains below
    // fall through to the passed color or the theme.
    val border = style.borderColor.toNullableColor(isSystemInDarkTheme())
    val fill = style.fillColor.toNullableColor(isSystemInDarkTheme())
    val text = style.textColor.toNullableColor(isSystemInDarkTheme())
    // Precedence for the unselected tint is the passed color, then the field fill, then the
    // theme's secondary color. For example, an active field whose active section has a color tints
    // unselected radios with that color even when a fill is set. Selection types other than SINGLE
    // and MULTIPLE draw no control at all.
    when (type) {
        SelectionType.SINGLE -> RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = border ?: theme.primaryColor,
                unselectedColor = color ?: fill ?: theme.secondaryColor
            )
        )

        // Unlike the radio, the checkbox's last-resort unchecked tint is the secondary color at
        // 60% alpha, and the checkmark uses the field's text color.
        SelectionType.MULTIPLE -> Checkbox(
            checked = selected,
            onCheckedChange = { onClick() },
            colors = CheckboxDefaults.colors(
                checkedColor = border ?: theme.primaryColor,
                uncheckedColor = color ?: fill ?: theme.secondaryColor.copy(alpha = 0.6f),
                checkmarkColor = text ?: theme.primaryColor
            )
        )

        else -> Unit
    }
}


// Section 3 arranges the options in two rows with minimal logic.
// It defers existing behavior to the clickable option helper.
@Composable
fun renderTwoColumnOptions(
    options: List<Option>,
    selected: Set<String>,
    onSelect: (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Chunk size is the rounded-up half of the option count. With 11 options it is 6, giving
        // rows of 6 and 5; with 1 option it is 1, giving a single row.
        val col1 = options.size.plus(1) / 2
        // Each chunk becomes one Row from renderClickableOptions, and the rows are stacked by this
        // Column.
        options.chunked(col1).forEach { col ->
            renderClickableOptions(col, selected, onSelect)
        }
    }
}
// Section 4 renders clickable options into a single row.
// It maps click events to the provided selection handler.
@Composable
fun renderClickableOptions(
    options: List<Option>,
    selected: Set<String>,
    onSelect: (String) -> Unit
) {
    Row(modifier = Modifier) {
        options.forEach { opt ->
            val isActive = selected.contains(opt.value)
            // Selected options swap to altTarget when it is set; unselected ones always use
            // target.
            val target = if (isActive) opt.altTarget ?: opt.target else opt.target
            // Remembered per loop position and passed with a null indication, so tapping an option
            // shows no ripple.
            val interaction = remember { MutableInteractionSource() }

            Box(
                modifier = Modifier
                    .clickable(indication = null, interactionSource = interaction) {
                        onSelect(opt.value)
                    }
            ) {
                target.renderComponent()
            }
        }
    }
}

// Section 5 renders a dropdown menu with the selected option.
// It keeps open/close state local to the composable.
@Composable
fun renderOptionDropdown(
    options: List<Option>,
    selected: Set<String>,
    modifier: Modifier,
    placeholder: Target?,
    arrowTint: Color?,
    onSelect: (String) -> Unit
) {
    // Menu open state lives only in this composable and survives recomposition, not leaving the
    // composition.
    var open by remember { mutableStateOf(false) }
    // Only the first value in the set is displayed.
    val value = selected.firstOrNull()


    Box(modifier = Modifier.clickable { open = true }) {
        Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            if (value != null) {
                // If the selected value matches no option, nothing is drawn before the arrow, not
                // even the placeholder.
                options.firstOrNull { it.value == value }
                    ?.let { (it.altTarget ?: it.target).renderComponent() }
            } else {
                placeholder?.renderComponent()
            }
            // The weighted spacer takes the remaining width and pushes the arrow to the row's end.
            Spacer(modifier = Modifier.weight(1f))
            val tint = arrowTint ?: LocalAppTheme.current.textColor
            Icon(
                painter = painterResource(R.drawable.arrow_back),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 14.dp).size(20.dp),
                tint = tint
            )
        }

        // The menu background is always white, whatever the theme.
        DropdownMenu(
            expanded = open,
            onDismissRequest = { open = false },
            modifier = Modifier.background(Color.White, RectangleShape)
        ) {
            options.forEach { opt ->
                val isSelected = value == opt.value
                // Keyed on the option and its selected flag so the shown target is recomputed when
                // either changes.
                val target by remember(opt, isSelected) {
                    derivedStateOf { if (isSelected) opt.altTarget ?: opt.target else opt.target }
                }
                // The menu closes first, then the choice is forwarded.
                DropdownMenuItem(onClick = { open = false; onSelect(opt.value) }) {
                    target.renderComponent()
                }
            }
        }
    }
}

// Section 6 renders the options of a field according to its display mode.
// Active fields tint unselected controls with the active section's color.
@Composable
fun renderFieldContent(field: SelectorField, handler: SelectionHandler, active: Boolean) {
    // A control tint is derived only while the field is active, from its active section's color.
    // It reaches renderChoiceControl as the unselected tint.
    val controlColor = if (active) {
        field.activeSection?.style?.color?.toLongColor(isSystemInDarkTheme())
    } else {
        null
    }
    val type = field.selectionType
    val display = field.display
    // PICKER and NPS apply only to SINGLE fields. A MULTIPLE field with one of those displays
    // falls through to the column branch.
    if (type == SelectionType.SINGLE && display == SelectorDisplay.PICKER) {
        val selected = handler.selectedValues(field)
        // A field without a picker style is styled with a default ViewStyle.
        val modifier = Modifier.withStyle(field.pickerStyle ?: ViewStyle(), isSystemInDarkTheme())
        val arrowTint = field.textColor?.toLongColor(isSystemInDarkTheme())
        renderOptionDropdown(field.options, selected, modifier, field.placeholder, arrowTint) {
            handler.select(field, it)
        }
    } else if (type == SelectionType.SINGLE && display == SelectorDisplay.NPS) {
        val selected = handler.selectedValues(field)
        renderTwoColumnOptions(field.options, selected) { handler.select(field, it) }
    } else if (display == SelectorDisplay.HORIZONTAL_LIST) {
        // Only TOP and BOTTOM change the row's vertical alignment; every other layout centers
        // vertically.
        val verticalAlignment = when (field.layout) {
            SelectionLayout.TOP -> Alignment.Top
            SelectionLayout.BOTTOM -> Alignment.Bottom
            else -> null
        } ?: Alignment.CenterVertically
        Row(verticalAlignment = verticalAlignment) {
            val selected = handler.selectedValues(field)
            // highlightPreceding arrives as the auto flag that controls highlighting of options
            // before the selection.
            renderOptionRows(
                field.options,
                selected,
                field.selectionType,
                field.layout,
                field,
                controlColor,
                field.highlightPreceding
            ) { handler.select(field, it) }
        }
    } else {
        // Only START and END change the column's horizontal alignment; every other layout centers
        // horizontally.
        val horizontalAlignment = when (field.layout) {
            SelectionLayout.START -> Alignment.Start
            SelectionLayout.END -> Alignment.End
            else -> null
        } ?: Alignment.CenterHorizontally
        Column(horizontalAlignment = horizontalAlignment) {
            val selected = handler.selectedValues(field)
            renderOptionRows(
                field.options,
                selected,
                field.selectionType,
                field.layout,
                field,
                controlColor,
                field.highlightPreceding
            ) { handler.select(field, it) }
        }
    }
}

// Section 7 renders option rows and controls them together.
// It handles layout and the optional selector marker.
// With auto on, a single choice without visible controls also shows the options before the selected one as selected.
@Composable
fun renderOptionRows(
    options: List<Option>,
    selected: Set<String>,
    selectionType: SelectionType,
    align: SelectionLayout,
    style: SelectorField,
    color: Color?,
    auto: Boolean,
    onSelect: (String) -> Unit
) {
    // The flag starts true only when auto is on, the type is SINGLE, something is selected and the
    // layout is HIDDEN. It turns false at the first selected option. For options a, b, c, d with c
    // selected, a and b are highlighted, c is shown as selected and d is plain.
    var show = auto && selectionType == SelectionType.SINGLE && selected.isNotEmpty() && align == SelectionLayout.HIDDEN
    options.forEach { opt ->
        val isSelected = selected.contains(opt.value)
        if (isSelected) show = false
        // The indicator decides only which target is drawn; controls still get the real
        // isSelected.
        val indicator = isSelected || show
        // Keyed on the option and indicator so the alt target is re-derived when the option or its
        // highlight changes.
        val target by remember(opt, indicator) {
            derivedStateOf { if (indicator) opt.altTarget ?: opt.target else opt.target }
        }
        val click = { onSelect(opt.value) }
        // START and END put the control before or after the target in a row, while TOP and BOTTOM
        // stack them in a column. HIDDEN draws only the target, and any other layout draws nothing
        // for the option.
        when (align) {
            SelectionLayout.START -> Row(verticalAlignment = Alignment.CenterVertically) {
                renderChoiceControl(selectionType, isSelected, style, color, click)
                target.renderComponent()
            }

            SelectionLayout.END -> Row(verticalAlignment = Alignment.CenterVertically) {
                target.renderComponent()
                renderChoiceControl(selectionType, isSelected, style, color, click)
            }

            SelectionLayout.TOP -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                renderChoiceControl(selectionType, isSelected, style, color, click)
                target.renderComponent()
            }

            SelectionLayout.BOTTOM -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                target.renderComponent()
                renderChoiceControl(selectionType, isSelected, style, color, click)
            }

            // With no control, the whole target is the click area, and selection is visible only
            // through altTarget.
            SelectionLayout.HIDDEN -> target.renderComponent(modifier = Modifier.clickable(onClick = click))

            else -> Unit
        }
    }
}
