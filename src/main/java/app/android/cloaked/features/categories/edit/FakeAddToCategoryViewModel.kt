/*
 * Supplies fixed AddToCategory states with no behaviour: an empty search query and two
 * alphabetical sections of sample cloaks. Every action override does nothing. Both states are
 * getters, so each read builds a new flow around the same values.
 */
package app.android.cloaked.features.categories.edit

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class FakeAddToCategoryViewModel :
    AddToCategoryActions,
    AddToCategoryStates {

    /**
     * A new MutableStateFlow is built on each read, so nothing written to one instance is seen by
     * the next read.
     */
    override val searchQuery: StateFlow<String>
        get() = MutableStateFlow("")

    /**
     * Five items with ids 0 to 4, of which only id 1 is selected. Reading item here works because
     * getters run only after construction has set it.
     */
    override val loadingState
        get() = MutableStateFlow(
            listOf(
                AlphabeticalSearchResultSection(
                    title = "A",
                    items = listOf(
                        item.copy(cloak = Cloak.SAMPLE.copyWithId(0)),
                        item.copy(cloak = Cloak.SAMPLE.copyWithId(1), isSelected = true),
                        item.copy(cloak = Cloak.SAMPLE.copyWithId(2)),
                    )
                ),
                AlphabeticalSearchResultSection(
                    title = "B",
                    items = listOf(
                        item.copy(cloak = Cloak.SAMPLE.copyWithId(3)),
                        item.copy(cloak = Cloak.SAMPLE.copyWithId(4)),
                    )
                ),
            )
        )

    override fun onCategoryNameEntered(newSearchTerm: String) {
        // No-op
    }

    override fun onItemClicked(item: AddToCategoryListItem) {
        // No-op
    }

    override fun onDoneClicked() {
        // No-op
    }

    /**
     * Base item that each section entry copies, replacing its cloak and, for one entry, its
     * selection.
     */
    private val item = AddToCategoryListItem(
        cloak = Cloak.SAMPLE,
        isSelected = false,
        categoryName = "test",
        wasInitiallySelected = false,
        isInOtherCategory = null,
    )
}
