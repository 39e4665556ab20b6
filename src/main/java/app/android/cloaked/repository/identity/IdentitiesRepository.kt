/*
 * Declares the identity (cloak) store that screens use: flows observe cloaks and loading state,
 * suspend calls read, create, change or remove cloaks, and downloadPage pulls identities page by
 * page. Most suspend calls wrap their outcome in Result, so failures reach callers as values
 * rather than as thrown exceptions.
 */
package app.android.cloaked.repository.identity

import app.android.cloaked.database.datastore.IdentitySearchCriteria
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CompanyInfo
import app.android.cloaked.repository.base.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface IdentitiesRepository {
  // Data
  fun observeCloaks(): Flow<List<Cloak>>
  fun observeUserCloaks(): Flow<List<Cloak>>
  fun observeHiddenCloaks(): Flow<List<Cloak>>
  fun observeCount(): Flow<List<Cloak>>
  fun observeLoadingState(): Flow<LoadingState>

  // Cloaks
  suspend fun countCloaks(): Int

  /**
   * Unlike observeCloak, this takes the caller's CoroutineScope and its flow can emit null, so
   * subscribers must handle a cloak that is absent.
   */
  fun watchCloak(id: Long, scope: CoroutineScope): Flow<Cloak?>
  fun observeCloak(id: Long): Flow<Cloak>

  suspend fun fetchHasUserGeneratedIdentities(): Result<Boolean>
  /**
   * fetchCloakFromApi reports failure through Result, while getCloak signals a missing cloak only
   * by returning null.
   */
  suspend fun fetchCloakFromApi(id: Long): Result<Cloak>
  suspend fun getCloak(id: Long): Cloak?

  fun observeCloaksByIds(ids: List<Long>): Flow<List<Cloak>>
  /**
   * The returned Job completes when the refresh finishes, so callers can join it.
   */
  fun observeRefresh(remember: Boolean): Job

  // Create Cloaks
  suspend fun searchCloaks(
    query: String,
    criteria: List<IdentitySearchCriteria>
  ): List<Cloak>?

  suspend fun findCloakByName(label: String): Result<Cloak?>
  /**
   * The screen-facing overload below forwards its arguments to this one in order, passing false
   * third, so each of its values lands in the parameter at the same position here.
   */
  suspend fun createCloak(
    favorite: Boolean = false,
    pinned: Boolean = false,
    muted: Boolean = false,
    screenName: String? = null,
    domainName: String? = null,
    notes: String = "",
    firstName: String = ""
  ): Result<Cloak>

  /**
   * The form the screens call: a cloaked email and phone or not, the autofill username and
   * password, the identity's name and website; no card.
   */
  suspend fun createCloak(
    withEmail: Boolean,
    withPhone: Boolean,
    username: String? = null,
    password: String? = null,
    name: String = "",
    websiteUrl: String = ""
  ): Result<Cloak> = createCloak(withEmail, withPhone, false, username, password, name, websiteUrl)

  // Manage Cloaks
  suspend fun updateCloakLabel(id: Long, label: String): Result<Unit>
  suspend fun setCloakMuted(id: Long, isMuted: Boolean): Result<Unit>
  suspend fun updateCompanyInfo(id: Long, info: CompanyInfo?): Result<Unit>
  suspend fun renameCloak(id: Long, newName: String): Result<Unit>
  suspend fun removeCloak(id: Long): Result<Unit>
  suspend fun updateCloakInfo(
    id: Long,
    firstName: String?,
    info: CompanyInfo?
  ): Result<Unit>

  suspend fun updateCloakStatus(id: Long, isActive: Boolean): Result<Unit>
  /**
   * The returned DataDownloadState tells the caller how many identities came back and whether to
   * request another page.
   */
  suspend fun downloadPage(start: Int, count: Int): Result<DataDownloadState>

  fun evictCloak(cloakId: Long)
}
