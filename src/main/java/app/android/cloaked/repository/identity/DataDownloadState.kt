package app.android.cloaked.repository.identity

/**
 * Outcome of downloading a page of identities: how many results arrived and whether more remain.
 */
data class DataDownloadState(
  val resultCount: Int = 0,
  val moreDataAvailable: Boolean = false
)
