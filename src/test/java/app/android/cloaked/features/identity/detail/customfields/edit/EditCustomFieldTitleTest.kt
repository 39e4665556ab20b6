/*
 * Checks the custom field sheet's title for two field types against the app's own strings, so the
 * expectation follows any change of wording.
 */
package app.android.cloaked.features.identity.detail.customfields.edit

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The add/edit custom field sheet's title names the field's own type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditCustomFieldTitleTest {

    @Test
    fun urlAndDateFieldsGetTheirOwnTitles() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Builds the expected title by formatting the action string with the type label string as
        // its argument.
        fun title(action: Int, label: Int) = context.getString(action, context.getString(label))

        // false gives the add title, here for Url.
        assertEquals(
            title(R.string.common_label_with_action_add, R.string.popup_title_placeholder_url_label),
            IdentityCustomFieldType.Url.getTypeLabel(context, false),
        )
        // true gives the edit title, here for Date.
        assertEquals(
            title(R.string.common_label_with_action_edit, R.string.popup_title_placeholder_date_label),
            IdentityCustomFieldType.Date.getTypeLabel(context, true),
        )
    }
}
