/*
 * Renders a one-page recovery key PDF and writes it to a given path. generate first reads the
 * username and a support address on the caller's context. It then switches to the IO dispatcher
 * and draws the logo bitmap, username, key, labels and an optional support block onto one canvas,
 * all with a single shared TextPaint. Finally it finishes the page and writes the file. Each text
 * block sets only some paint properties before drawing, so the order of the blocks decides which
 * settings carry over to the next one.
 */
package app.android.cloaked.features.settings.account.recoverykey

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import app.android.cloaked.R
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.repository.profile.UserProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.IOException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.roundToInt

class RecoveryKeyPdfGenerator @Inject constructor(
    private val cloakDataStore: RealmCloakDataStore,
    private val userProfileRepository: UserProfileRepository,
    @ApplicationContext private val context: Context
) {
    suspend fun generate(recoveryKey: String, filePath: String) {
        // Looks up the cloak whose id equals the current cloak count and prefixes its email
        // address with "support.". The result is null if that cloak or any part of its address is
        // missing, which later skips the support section.
        val supportEmail = cloakDataStore.getCloakById(cloakDataStore.getCloakCount())
            ?.email?.emailAddress?.let { "support.$it" }

        val username = userProfileRepository.getUserProfile()?.username

        withContext(Dispatchers.IO) {
            val document = PdfDocument()
            val paint = TextPaint()

            // After rounding, the page is 984 by 1738 PostScript points (1737.6001 rounds up), and
            // all offsets below use these units.
            val page = document.startPage(
                PdfDocument.PageInfo.Builder(
                    984.00006f.roundToInt(),
                    1737.6001f.roundToInt(),
                    1
                ).create()
            )
            val canvas: Canvas = page.canvas

            with(context) {
                val logo = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    isFilterBitmap = true
                }

                // The logo spans the page width less a 14.4 margin on each side: 984 - 28.8 =
                // 955.2 wide and 955.2 / 1.278 ≈ 747.4 high. The bitmap is therefore 955 by 747
                // and covers roughly y 36 to 783.
                val width = canvas.width - 28.800001f
                val height = width / 1.278f
                // If the drawable cannot be loaded, the chain yields null and the page is drawn
                // without a logo.
                AppCompatResources.getDrawable(this, R.drawable.ic_pdf_cloak)?.toBitmap(
                    width = width.roundToInt(),
                    height = height.roundToInt(),
                )?.let {
                    canvas.drawBitmap(
                        it,
                        14.400001f,
                        36f,
                        logo
                    )
                }

                paint.typeface = Typeface.create(
                    ResourcesCompat.getFont(this, R.font.open_sans_regular),
                    Typeface.NORMAL
                )
                paint.textSize = 37.800003f
                paint.letterSpacing = -0.1f
                // The white text drawn next sits at y 122 and y 300, inside the logo's area.
                paint.color = Color.WHITE

                // A missing username becomes an empty string, which produces an empty layout
                // rather than a failure.
                var text = username ?: ""

                // ALIGN_OPPOSITE right-aligns the name in a 485-wide box starting at x 372. Its
                // right edge is therefore near x 857, the same right edge as the labels below (60
                // + 857).
                StaticLayout.Builder.obtain(text, 0, text.length, paint, 484.80005f.roundToInt())
                    .setAlignment(Layout.Alignment.ALIGN_OPPOSITE)
                    .build()
                    .also {
                        // StaticLayout draws from the canvas origin, so each block is translated
                        // into place and then restored. Without restore, the next translate would
                        // add to this one.
                        canvas.save()
                        canvas.translate(372f, 122.40001f)
                        it.draw(canvas)
                        canvas.restore()
                    }

                paint.textSize = 69.3f
                // Resets the -0.1 spacing left over from the username. The cloak label below sets
                // no spacing of its own, so it inherits this 0.
                paint.letterSpacing = 0f
                paint.color = Color.WHITE

                text = recoveryKey

                // The key wraps onto extra lines when it is wider than 725 points, growing
                // downward from y 300.
                StaticLayout.Builder.obtain(text, 0, text.length, paint, 724.80005f.roundToInt())
                    .build()
                    .also {
                        canvas.save()
                        canvas.translate(108f, 300f)
                        it.draw(canvas)
                        canvas.restore()
                    }

                val fontAndonikaRegular = ResourcesCompat.getFont(this, R.font.open_sans_bold)
                val fontOpenSansRegular = ResourcesCompat.getFont(this, R.font.open_sans_medium)

                // The bold font is used for the heading and the email, and the medium font for the
                // key and support labels.
                paint.typeface = Typeface.create(fontAndonikaRegular, Typeface.NORMAL)
                paint.textSize = 75.600006f
                paint.color = Colors.Primary.primaryColor.toArgb()
                text = getString(R.string.pdf_cloak_label)

                StaticLayout.Builder.obtain(text, 0, text.length, paint, 856.80005f.roundToInt())
                    .build()
                    .also {
                        canvas.save()
                        canvas.translate(60.000004f, 693.6f)
                        it.draw(canvas)
                        canvas.restore()
                    }

                paint.typeface = Typeface.create(fontOpenSansRegular, Typeface.NORMAL)
                paint.textSize = 37.800003f
                paint.letterSpacing = -0.04f
                paint.color = Colors.Primary.primaryColor.toArgb()
                text = getString(R.string.pdf_key_label)

                StaticLayout.Builder.obtain(text, 0, text.length, paint, 856.80005f.roundToInt())
                    .build()
                    .also {
                        canvas.save()
                        canvas.translate(60.000004f, 837.6f)
                        it.draw(canvas)
                        canvas.restore()
                    }

                // The support label and address are drawn only when a support address was found;
                // otherwise the area from y 1173.6 down stays empty.
                supportEmail?.let { email ->
                    paint.typeface = Typeface.create(fontOpenSansRegular, Typeface.NORMAL)
                    paint.textSize = 37.800003f
                    paint.letterSpacing = -0.04f
                    paint.color = Colors.Primary.primaryColor.toArgb()
                    text = getString(R.string.pdf_support_label)

                    StaticLayout.Builder.obtain(
                        text,
                        0,
                        text.length,
                        paint,
                        856.80005f.roundToInt()
                    )
                        .build()
                        .also {
                            canvas.save()
                            canvas.translate(60.000004f, 1173.6f)
                            it.draw(canvas)
                            canvas.restore()
                        }

                    paint.typeface = Typeface.create(fontAndonikaRegular, Typeface.NORMAL)
                    paint.textSize = 44.100002f
                    paint.letterSpacing = -0.08f
                    paint.color = Colors.Primary.primaryColor.toArgb()
                    text = email

                    StaticLayout.Builder.obtain(
                        text,
                        0,
                        text.length,
                        paint,
                        856.80005f.roundToInt()
                    )
                        .build()
                        .also {
                            canvas.save()
                            canvas.translate(60.000004f, 1227.6f)
                            it.draw(canvas)
                            canvas.restore()
                        }
                }
            }

            // The page is finished before writing, so its content is part of the document written
            // below.
            document.finishPage(page)

            val fileObject = File(filePath)

            try {
                // The stream is closed once written; a write failure removes the partial file,
                // so the later copy to the chosen location reports the failure.
                fileObject.outputStream().use { document.writeTo(it) }
            } catch (exception: IOException) {
                Timber.e(exception, "Failed to write recovery key pdf")
                fileObject.delete()
            }

            // Releases the document after the write attempt, whether the write succeeded or an
            // IOException was caught and logged.
            document.close()
        }
    }
}
