/*
 * One search row; company is null for the row that echoes the raw term.
 */
package app.android.cloaked.features.search.company

import app.android.cloaked.domain.entities.CompanyInfo

data class CompanySearchListItem(
    val id: String,
    val name: String,
    val company: CompanyInfo?,
)
