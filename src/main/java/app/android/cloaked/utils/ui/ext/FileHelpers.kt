/*
 * Moves file content between content Uris, temporary files and the public Downloads area, mostly
 * through the ContentResolver. The suspend functions switch to Dispatchers.IO themselves, so
 * callers may start them from the main dispatcher. Byte writes go through writeBytesToUri, which
 * both copyContentToFile and saveEncodedPdf use. saveEncodedPdf first gets its target from
 * createDownloadUri. queryImages builds the BasicFileInfo records that compressImageFile can later
 * shrink.
 */
package app.android.cloaked.utils.ui.ext

import timber.log.Timber
import app.android.cloaked.R
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.resolution
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils
import org.apache.commons.io.FilenameUtils

/**
 * Reads the first two bytes as a little-endian 16-bit value and compares it with the gzip header
 * magic. Any failure, including a Uri that cannot be opened, gives false.
 */
fun isGzipFile(context: Context, uri: Uri): Boolean {
    return try {
        val stream = context.contentResolver.openInputStream(uri)
        stream?.use {
            // Marking needs a stream that supports reset, so any other stream is wrapped in a
            // BufferedInputStream.
            val bufferedInputStream = if (it.markSupported()) {
                it
            } else {
                BufferedInputStream(it)
            }

            bufferedInputStream.mark(2)

            // This return leaves the whole function from inside use, so the false below is reached
            // only when openInputStream returned null.
            return try {
                val byte0 = bufferedInputStream.read() and 0xFF
                // For a gzip file the bytes 0x1f and then 0x8b combine as 0x1f or 0x8b00, which
                // gives 0x8b1f.
                val byte1 = bufferedInputStream.read() shl 8 and 0xFF00
                bufferedInputStream.reset()

                val magicNumber = byte0 or byte1

                magicNumber == GZIPInputStream.GZIP_MAGIC
            } catch (e: IOException) {
                e.printStackTrace()
                false
            }
        }
        false
    } catch (e: Throwable) {
        false
    }
}

suspend fun compressImageFile(context: Context, fileInfo: BasicFileInfo): Uri {
    return withContext(Dispatchers.IO) {
        // Any exception on the way falls back to the original Uri, so the caller then gets the
        // image back uncompressed.
        val inputImage: Uri = try {
            val imageStream: InputStream? = context.contentResolver.openInputStream(fileInfo.uri)
            // Compressor works on a File, so the content is first copied to a temp file that keeps
            // the original base name and extension.
            val file = File.createTempFile(
                FilenameUtils.getBaseName(fileInfo.fileName),
                "." + FilenameUtils.getExtension(fileInfo.fileName)
            )
            FileUtils.copyInputStreamToFile(imageStream, file)
            imageStream?.close()
            // Only PNG input stays PNG. Every other type, for example image/webp, is re-encoded as
            // JPEG.
            val format =
                if (fileInfo.mimeType.contains("/png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            val compressedImageFile = Compressor.compress(context, file) {
                format(format)
                resolution(612, 816)
            }
            // The compressed result is a separate file, so the uncompressed temp copy can be
            // removed.
            file.delete()
            Uri.fromFile(compressedImageFile)
        } catch (e: Exception) {
            fileInfo.uri
        }

        inputImage
    }
}

suspend fun copyContentToFile(context: Context, destinationUri: Uri, sourceFilePath: String): Boolean {
    return withContext(Dispatchers.IO) {
        val sourceFile = File(sourceFilePath)

        // The whole source file is read into memory first. A missing source throws
        // FileNotFoundException, which is an IOException, so the result is false.
        return@withContext try {
            // If the destination gives no output stream, nothing is written and the result is
            // still true.
            writeBytesToUri(context, destinationUri, sourceFile.readBytes())

            true
        } catch (e: IOException) {
            Timber.e(e, "Failed to copy content to destination Uri")
            return@withContext false
        }
    }
}

fun Context.saveEncodedPdf(encodedPdf: String) {
    val displayName = "acme_recovery_key.pdf"
    val uri = createDownloadUri(this, displayName, "application/pdf")
    // Without a target Uri the PDF is dropped after a debug log.
    if (uri == null) {
        Timber.d(IOException("Failed to create file in public downloads folder when trying to save PDF"))
        return
    }
    val decodedBytes = Base64.decode(encodedPdf, Base64.DEFAULT)
    writeBytesToUri(this, uri, decodedBytes)
}

fun createDownloadUri(context: Context, displayName: String, mimeType: String): Uri? {
    // From Android Q the MediaStore Downloads collection creates the entry. Earlier versions
    // create the file directly and expose it through the app's FileProvider authority.
    if (isAtLeastSdk(Build.VERSION_CODES.Q)) {
        return context.contentResolver.insert(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
            }
        )
    } else {
        val externalStorage = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        )
        val file = File(externalStorage, displayName)

        // createNewFile returns false when the name already exists, so a second save under the
        // same name gives null before Q.
        return if (file.createNewFile()) {
            FileProvider.getUriForFile(
                context,
                context.getString(R.string.provider),
                file
            )
        } else {
            Timber.e("Could not create file in external storage")
            null
        }
    }
}

fun Context.deleteFileForUri(
    forUri: Uri
) {
    Timber.d("FileHelpers - deleting file for uri $forUri")
    val contentResolver = this.contentResolver
    contentResolver.delete(forUri, null, null)
}

fun writeBytesToUri(context: Context, uri: Uri, data: ByteArray) {
    // A null output stream means nothing is written and no error is raised.
    context.contentResolver.openOutputStream(uri)?.use { outputStream ->
        outputStream.write(data)
        outputStream.close()
    }
}

@Throws(IOException::class)
fun copyStreamToUri(context: Context, uri: Uri, inputStream: InputStream) {
    // Both the output stream and the input stream are closed by use once the copy ends.
    context.contentResolver.openOutputStream(uri)?.use { outputStream ->
        inputStream.use { it.copyTo(outputStream) }
    }
}

fun Context.getMimeType(forUri: Uri): String? {
    // Content Uris ask their provider for the type. Other Uris, such as file Uris, get a type
    // guessed from the extension in the Uri string.
    return if (forUri.scheme == ContentResolver.SCHEME_CONTENT) {
        contentResolver.getType(forUri)
    } else {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            MimeTypeMap.getFileExtensionFromUrl(forUri.toString())
        )
    }
}

suspend fun queryImages(context: Context, limit: Int): MutableList<BasicFileInfo> {
    val images = mutableListOf<BasicFileInfo>()
    withContext(Dispatchers.IO) {
        val collection =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE
        )

        // The limit and the newest-first sort go in a query-args Bundle rather than in a
        // sort-order string.
        val query = context.contentResolver.query(
            collection,
            projection,
            Bundle().apply {
                // Limit the number of rows and sort the newest images first.
                putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
                putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.Images.Media.DATE_ADDED)
                )
                putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
            },
            null
        )

        query?.use { cursor ->
            // Cache column indices.
            val idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            val nameColumn =
                cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
            val mimeTypeColumn =
                cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
            val sizeColumn =
                cursor.getColumnIndex(MediaStore.Images.Media.SIZE)

            while (cursor.moveToNext()) {
                // Get values of columns for a given image.
                val id = cursor.getLong(idColumn)
                val name = cursor.getString(nameColumn)
                val mimeType = cursor.getString(mimeTypeColumn)
                // SIZE is read as text and parsed with toLong when the record is built.
                val size = cursor.getString(sizeColumn)

                Timber.d("queryImages - idColumn ${id}")
                Timber.d("queryImages - displayNameColumn $name")
                Timber.d("queryImages - mimeTypeColumn $mimeType")
                Timber.d("queryImages - sizeColumn $size")

                // Each row's id is appended to the external images Uri to form the content Uri
                // that callers open.
                val contentUri: Uri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )

                images += BasicFileInfo(name, mimeType, contentUri, size.toLong())
            }
        }
    }

    return images
}

// The forms the screens call these by.
@JvmName("copyContentToFileOf")
suspend fun Context.copyContentToFile(destinationUri: Uri, sourceFilePath: String): Boolean =
	copyContentToFile(this, destinationUri, sourceFilePath)

/**
 * The receiver form has the same JVM parameters as the top-level overload, so JvmName gives it a
 * distinct JVM name.
 */
@JvmName("compressImageFileOf")
suspend fun Context.compressImageFile(fileInfo: BasicFileInfo): Uri = compressImageFile(this, fileInfo)
