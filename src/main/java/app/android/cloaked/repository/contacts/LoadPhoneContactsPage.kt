/*
 * Fetches one page of phone contacts, 100 per page, passes the nullable filter to the API, and
 * maps results through the phone mapper.
 */
package app.android.cloaked.repository.contacts

import app.android.cloaked.datasource.network.base.toLoadedPageData
import app.android.cloaked.mapper.mapToEntities

internal suspend fun loadPhoneContactsPage(
  repository: DefaultContactRepository,
  filter: Long?,
  page: Int,
) = repository.api
  .getPhoneContacts(
    pageSize = 100,
    page = page,
    filter = filter,
  )
  .toLoadedPageData(
    mapper = { responses ->
      mapToEntities(repository.phoneMapper, responses)
    },
  )
