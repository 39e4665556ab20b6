/*
 * Tests the company search view model against a real brand repository whose BrandAPI calls all
 * return the same two-brand page, while every query the view model sends is recorded. Each test
 * types text, lets the main looper's clock move 600 ms, then checks the recorded query and the
 * view model's uiState. A typed name is sent as it is and shows as its own first row. A typed
 * address is reduced to its domain, and the brand at that domain becomes the confirmed selection.
 */
package app.android.cloaked.features.search.company

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.datasource.network.api.BrandAPI
import app.android.cloaked.datasource.network.base.PageResponse
import app.android.cloaked.datasource.network.models.CompanyInfoDTO
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.repository.brand.DefaultBrandRepository
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.validator.DefaultUrlValidator
import com.google.gson.Gson
import java.time.Duration
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The company search behind an identity's name and website inputs (and a contact's name): a typed
 * name lists the matching brands under the name itself, which Done confirms; a typed address is
 * searched by its domain and Done confirms the brand at that domain.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompanySearchViewModelTest {

    /**
     * The first argument of each BrandAPI call, in order; the tests expect exactly one entry, so a
     * repeated or early search would fail them.
     */
    private val queries = mutableListOf<Any?>()

    /**
     * Builds a brand by parsing JSON with Gson, so the DTO is filled through its serialized field
     * names (base_domain, updated_at) just as a network answer would fill it.
     */
    private fun brand(id: String, domain: String, name: String) = Gson().fromJson(
        """{"uuid": "$id", "url": "https://brands.example/$id", "base_domain": "$domain", "name": "$name", "updated_at": "2024-01-01T00:00:00Z"}""",
        CompanyInfoDTO::class.java,
    )

    /**
     * The view model gets a real DefaultBrandRepository, a DefaultUrlValidator and an empty
     * SavedStateHandle, so only the network layer is replaced.
     */
    private val viewModel = CompanySearchViewModel(
        DefaultBrandRepository(
            fake<BrandAPI> { _, args ->
                queries += args[0]
                // Acme Bank comes before Acme in the answer, so the order expected by the first
                // test shows the view model does not keep the answer's order.
                PageResponse(2, null, null, listOf(brand("b2", "acmebank.com", "Acme Bank"), brand("b1", "acme.com", "Acme")))
            },
            // The app's CompanyInfoDTO mapper (internal to the app's module).
            MapperProvider(
                mapOf<Class<out Any>, Provider<BaseMapper>>(
                    CompanyInfoDTO::class.java to Provider {
                        // The mapper is made by reflection, with its declared constructor made
                        // accessible, because this test cannot reference the class by name.
                        Class.forName("app.android.cloaked.datasource.network.mappers.CompanyInfoDTOMapper")
                            .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as BaseMapper
                    },
                ),
            ),
        ),
        DefaultUrlValidator(),
        SavedStateHandle(),
    )

    /**
     * Types the text, then moves the main looper's clock forward by 600 ms so that any work
     * delayed by less than that has run before the test reads the state.
     */
    private fun typeAndPause(text: String) {
        viewModel.updateSearchTerm(text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    @Test
    fun aTypedNameListsTheMatchingBrandsUnderTheNameWhichDoneConfirms() {
        typeAndPause("acme")

        // A plain name is sent to the API as it was typed.
        assertEquals(listOf<Any?>("acme"), queries)
        val state = viewModel.uiState.value
        // The typed term is the first row, followed by the brands.
        assertEquals(listOf("acme", "Acme", "Acme Bank"), state.data.map { it.name })
        // Done confirms the typed term itself, with the fixed id search_term_id and no company
        // attached.
        assertEquals(CompanySearchListItem("search_term_id", "acme", null), state.searchInputConfirmedSelectionItem)
    }

    @Test
    fun aTypedAddressIsSearchedByItsDomainAndDoneConfirmsTheBrandThere() {
        typeAndPause("https://www.acme.com/login")

        assertEquals(listOf<Any?>("acme.com"), queries)
        val confirmed = viewModel.uiState.value.searchInputConfirmedSelectionItem
        // b1 is chosen because its base_domain equals the searched domain exactly; b2's
        // acmebank.com only contains acme.
        assertEquals("b1" to "acme.com", confirmed?.id to confirmed?.company?.domain)
    }
}
