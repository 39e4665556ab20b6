package app.android.cloaked.utils.ui.compose

import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.runtime.structuralEqualityPolicy

class MultiSelectionStateHolder<T : Parcelable>(initialSelectedItems: Set<T> = setOf()) {

    companion object {
        /**
         * Only the selected set is saved. After restore, hasSelection comes back as true exactly
         * when that set is non-empty, and availableItems starts empty until updateAvailableItems
         * is called again.
         */
        fun<T : Parcelable> Saver(): Saver<MultiSelectionStateHolder<T>, ArrayList<T>> =  Saver<MultiSelectionStateHolder<T>, ArrayList<T>>(
            save = {savedHolder ->
                // A list of Parcelables is what a Bundle holds; a persistent set is not.
                ArrayList(savedHolder.selectedItems)
            },
            restore = { restoredValue ->
                MultiSelectionStateHolder(restoredValue.toSet())
            }
        )
    }

    /**
     * Structural equality means assigning an equal set does not invalidate readers.
     */
    var selectedItems: Set<T> by mutableStateOf(
        value = initialSelectedItems,
        policy = structuralEqualityPolicy()
    )

    var hasSelection: Boolean by mutableStateOf(
        value = initialSelectedItems.isNotEmpty(),
        policy = structuralEqualityPolicy()
    )

    private val availableItems: MutableState<List<T>> = mutableStateOf(
        value = emptyList(),
        policy = structuralEqualityPolicy()
    )

    /**
     * This is true when availableItems is empty, because containsAll of an empty list always
     * holds.
     */
    val allAvailableItemsSelected: State<Boolean> = derivedStateOf {
        // if the selection contains all the items available then it returns true
        // for any item inside the availableItems if any of the item is not present in the
        // selectedItems then it will return false
        selectedItems.containsAll(availableItems.value)
    }

    /**
     * Adding an item turns hasSelection on, but removing the last item never turns it off; callers
     * have to clear it through hasSelection or clearSelection.
     */
    fun toggleItem(item: T) {
        val isSelected = selectedItems.contains(item)
        if (isSelected) {
            selectedItems = selectedItems.minus(item)
        } else {
            selectedItems = selectedItems.plus(item)
            hasSelection = true
        }
    }

    /** The selection bar's "select all / unselect all": selects every available item, or none when all are. */
    fun onToggleSelectAllClicked() {
        if (allAvailableItemsSelected.value) {
            selectedItems = emptySet()
        } else {
            selectedItems = availableItems.value.toSet()
            hasSelection = true
        }
    }

    /** The top bar's select action: selection mode on, nothing selected yet. */
    fun enterMultiSelectionMode() {
        hasSelection = true
    }

    /** Leaves selection mode: nothing selected and hasSelection off. */
    fun clearSelection() {
        hasSelection = false
        selectedItems = emptySet()
    }

    /**
     * Selections that are no longer available are dropped, so a selected set of {a, b} with new
     * items [b, c] becomes {b}. hasSelection is left unchanged here.
     */
    fun updateAvailableItems(items: ArrayList<T>) {
        availableItems.value = items
        selectedItems = selectedItems.toMutableSet().apply {
            this.removeIf { !items.contains(it) }
        }
    }
}
