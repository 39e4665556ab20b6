/*
 * Lists the targets outside the app's own screens that navigation can be asked to open, such as
 * maps, SMS, calls, email, links, text sharing, files and calendar. Each case is a data class
 * holding what that target needs, or an object when it needs nothing. Because the interface is
 * sealed, a when over it can be exhaustive.
 */
package app.android.cloaked.navigation

import android.net.Uri
import app.android.cloaked.domain.entities.Address
import java.time.LocalDateTime

sealed interface ExternalDestination {

    data class OpenMaps(val searchFor: Address) : ExternalDestination

    data class SmsClient(val recipientNumber: String) : ExternalDestination

    data class CreateFileToDestination(
        val fileName: String,
        val contentType: String
    ) : ExternalDestination

    data class OpenCalendar(
        val at: LocalDateTime
    ) : ExternalDestination

    data class PhoneCallClient(val recipientNumber: String) : ExternalDestination

    data class EmailClient(
        val recipientEmail: String,
        val subject: String = "",
        val body: String = ""
    ) : ExternalDestination

    data class OpenLink(val link: String) : ExternalDestination

    data class ShareText(val text: String) : ExternalDestination

    object EnrollToBiometrics : ExternalDestination

    data class OpenFile(val uri: Uri) : ExternalDestination

    object OpenAppPermission : ExternalDestination

    object OpenAutofillService : ExternalDestination

}
