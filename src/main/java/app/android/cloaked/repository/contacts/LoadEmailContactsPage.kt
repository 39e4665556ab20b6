/*
 * Fetches one page of an identity's email contacts, 100 per page, and wraps it as loaded page data
 * mapped through the email mapper.
 */
package app.android.cloaked.repository.contacts

import app.android.cloaked.datasource.network.base.toLoadedPageData
import app.android.cloaked.mapper.mapToEntities

internal suspend fun loadEmailContactsPage(
  repository: DefaultContactRepository,
  identityId: Long,
  page: Int,
) = repository.api
  .getEmailContacts(
    pageSize = 100,
    page = page,
    identityId = identityId,
  )
  .toLoadedPageData(
    mapper = { responses ->
      mapToEntities(repository.emailMapper, responses)
    },
  )
