/*
 * Screen state for the review submission overview, with a three-valued paid flag.
 */
package app.android.cloaked.features.datadeletion.submission

import java.time.ZonedDateTime

public data class DDReviewSubmissionUiState(
    val firstName: String = "",
    val lastName: String = "",
    val age: String = "",
    val dateSearchedOn: ZonedDateTime? = null,
    val recordsFound: Boolean = false,
    val isUserPaid: Boolean? = null,
) {
    /**
     * A null isUserPaid leaves both isPaid and isFree false.
     */
    val isPaid = isUserPaid == true
    val isFree = isUserPaid == false
}
