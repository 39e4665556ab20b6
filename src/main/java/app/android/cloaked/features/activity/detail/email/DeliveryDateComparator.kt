/*
 * Orders email activities by delivery date ascending, and compareValues places a null date before
 * any non-null date.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.domain.entities.EmailActivity

internal class DeliveryDateComparator : Comparator<EmailActivity> {
    override fun compare(o1: EmailActivity, o2: EmailActivity): Int {
        return compareValues(o1.emailContent.deliveryDateTime, o2.emailContent.deliveryDateTime)
    }
}
