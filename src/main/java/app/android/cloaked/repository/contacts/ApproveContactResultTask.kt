package app.android.cloaked.repository.contacts

import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.EmailContactId
import app.android.cloaked.domain.entities.PhoneContactId
import kotlinx.coroutines.CoroutineScope

/**
 * Approves an email or phone contact, depending on the kind of [id].
 */
internal suspend fun CoroutineScope.approveContactResultTask(id: ContactId, context: DefaultContactRepository, approved: Boolean) =
    when(id) {
        is EmailContactId -> context.approveEmailContact(id.value, approved)
        is PhoneContactId -> context.approvePhoneContact(id.value, approved)
    }
