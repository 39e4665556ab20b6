/*
 * Turns each ExternalDestination variant into a system intent and launches it from MainActivity.
 * Most branches first ask the package manager whether any activity resolves the intent. When none
 * does, the SMS, email, maps and call branches do nothing, while the file, share, calendar and
 * document-creation branches show a toast. The call branch also falls back from a direct call to
 * the dialer when a SecurityException is thrown, and the biometric branch logs a missing settings
 * screen instead of crashing.
 */
package app.android.cloaked.utils.ui.ext

import timber.log.Timber
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.app.ShareCompat
import app.android.cloaked.R
import app.android.cloaked.mainactivity.MainActivity
import app.android.cloaked.navigation.ExternalDestination
import java.net.URLEncoder
import java.time.ZoneId

fun MainActivity.handleExternalDestination(externalDestination: ExternalDestination) = when (externalDestination) {
    is ExternalDestination.SmsClient -> {
        val recipientNumber = externalDestination.recipientNumber
        Intent(Intent.ACTION_SENDTO).run {
            type = "text/plain"
            // The recipient travels only in the smsto: URI; the intent is wrapped in a chooser
            // with an empty title.
            data = Uri.parse("smsto:$recipientNumber")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            if (this.resolveActivity(packageManager) != null) {
                startActivity(Intent.createChooser(this, ""))
            }
        }
    }

    is ExternalDestination.PhoneCallClient -> {
        val recipientNumber = externalDestination.recipientNumber

        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // PHONE_TYPE_NONE means the device has no voice radio, so the call is never attempted and
        // the user gets a toast.
        val isThereAValidLineToPlaceThePhoneCall = telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_NONE

        if (isThereAValidLineToPlaceThePhoneCall) {
            val dialIntent = Intent(Intent.ACTION_CALL).apply {
                data = Uri.parse("tel:$recipientNumber")
            }
            // A null component means nothing handles ACTION_CALL, and the branch then ends without
            // launching anything or showing a message.
            val resolvedComponent: ComponentName? = dialIntent.resolveActivity(packageManager)

            // Without the call permission starting ACTION_CALL throws, and the dialer is opened
            // with the number instead.
            resolvedComponent?.let {
                try {
                    startActivity(dialIntent)
                } catch (e: SecurityException) {
                    startActivity(Intent(Intent.ACTION_DIAL, dialIntent.data))
                }
            }
        } else {
            val message = this.getString(R.string.invalid_device_state)

            message.showToast(this)
        }
    }

    is ExternalDestination.EmailClient -> {
        val recipientEmail = externalDestination.recipientEmail
        val subject = externalDestination.subject
        val body = externalDestination.body

        // ShareCompat stores the address, subject and body as extras; the action and data are then
        // overwritten with SENDTO and a bare mailto: so that only email apps match, while the
        // extras still carry the content.
        ShareCompat.IntentBuilder(this@handleExternalDestination)
            .addEmailTo(recipientEmail)
            .setSubject(subject)
            .setText(body)
            .intent
            .apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                data = Uri.parse("mailto:")
                action = Intent.ACTION_SENDTO

                if (this.resolveActivity(packageManager) != null) {
                    startActivity(Intent.createChooser(this, ""))
                }
            }
    }

    is ExternalDestination.OpenFile -> {
        val uri = externalDestination.uri
        val mimeType = this.getMimeType(uri)

        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            setDataAndType(uri, mimeType)
            // Grants the chosen viewer read access to the content URI, which it could not open
            // otherwise.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        intent.takeIf { it.resolveActivity(this.packageManager) != null }
            ?.also(this::startActivity)
            ?: run {
                val message = this.getString(R.string.open_file_intent_error)
                message.showToast(this)
            }
    }

    is ExternalDestination.ShareText -> {
        val text = externalDestination.text

        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        intent.takeIf { it.resolveActivity(this.packageManager) != null }
            ?.also { this.startActivity(Intent.createChooser(it, null)) }
            ?: run {
                val message = this.getString(R.string.share_text_intent_error)
                message.showToast(this)
            }
    }

    is ExternalDestination.OpenCalendar -> {
        val at = externalDestination.at

        val builder: Uri.Builder =
            CalendarContract.CONTENT_URI.buildUpon()
                .appendPath("time")
                .apply { ContentUris.appendId(this, at.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()) }

        val intent = Intent(Intent.ACTION_VIEW)
            .setData(builder.build())

        intent.takeIf { it.resolveActivity(this.packageManager) != null }
            ?.also(this::startActivity)
            ?: run {
                val message = this.getString(R.string.open_calendar_intent_error)
                message.showToast(this)
            }
    }

    is ExternalDestination.OpenMaps -> {
        val searchFor = externalDestination.searchFor

        val sb = StringBuilder()

        // Parts are joined with single spaces, and only between non-empty parts: street "A", empty
        // city and country "C" give "A C"; if all three are empty, the query is empty.
        sb.append(searchFor.streetAddress)

        if (searchFor.cityState.isNotEmpty()) {
            if (searchFor.streetAddress.isNotEmpty()) {
                sb.append(" ")
            }
            sb.append(searchFor.cityState)
        }

        if (searchFor.country.isNotEmpty()) {
            if ((searchFor.streetAddress.isNotEmpty() || searchFor.cityState.isNotEmpty())) {
                sb.append(" ")
            }
            sb.append(searchFor.country)
        }

        val content = sb.toString()
        // Form encoding turns spaces into + and escapes reserved characters, so the address stays
        // one query parameter.
        val encodedContent = URLEncoder.encode(content, Charsets.UTF_8.name())
        val mapsUrlWithEncodedContent = "https://www.google.com/maps/search/?api=1&query=".plus(encodedContent)
        val uri = Uri.parse(mapsUrlWithEncodedContent)

        // Unlike the other view branches, there is no toast here when no app can open the link.
        Intent("android.intent.action.VIEW")
            .setData(uri)
            .takeIf { it.resolveActivity(packageManager) != null }
            ?.also(this::startActivity)
    }

    is ExternalDestination.CreateFileToDestination -> {
        val fileName = externalDestination.fileName
        val contentType = externalDestination.contentType

        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = contentType
            putExtra(Intent.EXTRA_TITLE, fileName)
        }

        intent.takeIf { it.resolveActivity(this.packageManager) != null }
            ?.also { startActivityForResult(it, 2023) }
            ?: run {
                val message = this.getString(R.string.save_pdf_intent_error)
                message.showToast(this)
            }
    }

    is ExternalDestination.OpenLink ->
        this.openEmailLink(link = externalDestination.link)

    is ExternalDestination.OpenAutofillService ->
        openAutofillSettings()

    is ExternalDestination.EnrollToBiometrics ->
        try {
            val intent =
                if (isAtLeastSdk(Build.VERSION_CODES.R)) {
                    Intent(Settings.ACTION_BIOMETRIC_ENROLL)
                } else {
                    Intent(Settings.ACTION_FINGERPRINT_ENROLL)
                }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "Could not launch biometric enrollment")
        }

    is ExternalDestination.OpenAppPermission -> openAppDetailsSettings()
}.let {} // exhaustive when
