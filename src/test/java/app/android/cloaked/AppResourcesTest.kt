package app.android.cloaked

import android.app.Application
import android.os.Environment
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.features.requests.PendingRequestInteraction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun inlinedStringIdFormatsTheContactName() {
        val message = PendingRequestInteraction.Blocking(PhoneContactId(7L), "Ann").message(context)
        assertEquals("Blocking Ann…", message)
    }

    @Test
    fun inlinedIdsKeepTheirTypes() {
        // ids the bottom navigation, the dial pad and the biometrics prompt name as numbers
        assertEquals("drawable", context.resources.getResourceTypeName(2131231139))
        assertEquals("dimen", context.resources.getResourceTypeName(2131165342))
        assertEquals("font", context.resources.getResourceTypeName(2131296271))
        assertEquals("string", context.resources.getResourceTypeName(2131951992))
    }

    @Test
    fun namedStringAndPluralsFormatTheirArguments() {
        assertEquals("Version 2.19.1", context.getString(R.string.settings_label_version, "2.19.1"))
        val days = R.plurals.profile_behaviors_card_settings_days
        assertEquals("1 day", context.resources.getQuantityString(days, 1, 1))
        assertEquals("3 days", context.resources.getQuantityString(days, 3, 3))
    }

    @Test
    fun autofillRowShowsTitleDescriptionAndIcon() {
        // as CloakedAutofillService builds each dataset row
        val icon = AppCompatResources.getDrawable(context, R.drawable.ic_chat_bubble)?.toBitmap()
        assertNotNull(icon)
        val views = RemoteViews(context.packageName, R.layout.item_autofill_entry).apply {
            setTextViewText(R.id.item_title, "Work")
            setTextViewText(R.id.item_description, "ann@example.com")
            setImageViewBitmap(R.id.item_image, icon)
        }
        val row = views.apply(context, FrameLayout(context))
        assertEquals("Work", row.findViewById<TextView>(R.id.item_title)?.text?.toString())
        assertEquals("ann@example.com", row.findViewById<TextView>(R.id.item_description)?.text?.toString())
    }

    @Test
    fun bothAuthorityNamesShareDownloadsThroughTheProvider() {
        // FileHelpers and DefaultDownloadManagerWrapper each name one of them. On a device the public
        // Download folder sits in external storage; Robolectric puts the two in unrelated temp dirs.
        val file = File(File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), "key.pdf")
        for (authority in listOf(R.string.provider, R.string.file_provider_authority)) {
            val uri = FileProvider.getUriForFile(context, context.getString(authority), file)
            assertEquals("content://app.android.cloaked.fileprovider/downloads/key.pdf", uri.toString())
        }
    }
}
