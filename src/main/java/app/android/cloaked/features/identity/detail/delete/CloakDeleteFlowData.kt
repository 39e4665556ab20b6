/*
 * Id and name of the cloak to delete, parceled along with the sheet that carries it.
 */
package app.android.cloaked.features.identity.detail.delete

import android.os.Parcelable
import dev.drewhamilton.poko.Poko
import kotlinx.parcelize.Parcelize

@Parcelize
@Poko
class CloakDeleteFlowData(
  val cloakId: Long,
  val name: String,
) : Parcelable {
}
