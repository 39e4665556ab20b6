/*
 * Supplies a fixed CompanySearchStates and CompanySearchActions pair with no repository behind it.
 * The term is preset, and uiState holds a raw-term row followed by two sample companies, the same
 * list shape runCompanySearch builds.
 */
package app.android.cloaked.features.search.company

import app.android.cloaked.domain.entities.CompanyInfo
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.MutableStateFlow

class CompanySearchViewModelFake : CompanySearchStates, CompanySearchActions {

    override val searchTermFlow = MutableStateFlow("dis")
    /**
     * The first row reuses the preset term with no company, as the raw-term row does, but its id
     * is the literal "0" rather than SearchKeys.SEARCH_TERM_ID.
     */
    override val uiState = MutableStateFlow(
        CompanySearchResultState(
            listOf(
                CompanySearchListItem("0", searchTermFlow.value, null),
                CompanySearchListItem(
                    "1",
                    "Disney Plus",
                    CompanyInfo(
                        "0",
                        "",
                        "disney.com",
                        "",
                        ZonedDateTime.now(),
                        primaryColor = "#00C49A",
                        secondaryColor = "#F7F7F7"
                    )
                ),
                CompanySearchListItem(
                    "2",
                    "Discord",
                    CompanyInfo(
                        "1",
                        "",
                        "discord.com",
                        "",
                        ZonedDateTime.now(),
                        "https://1000logos.net/wp-content/uploads/2016/10/Android-Logo.png",
                        "#FF550C",
                        "#F7F7F7"
                    )
                )
            )
        )
    )

    /**
     * Input is ignored, so the preset term and rows stay the same whatever is typed.
     */
    override fun updateSearchTerm(searchTerm: String) {

    }
}
