/*
 * Derives registrable domains and bare site names from URLs or host names using Guava's public
 * suffix data, and normalises URL schemes.
 */
@file:JvmName("UrlHelpers")

package app.android.cloaked.utils.ui.ext

import com.google.common.net.InternetDomainName

import java.net.URI
import java.net.URISyntaxException
import java.util.Objects

import kotlin.text.Regex

import timber.log.Timber

fun String.getRegistrableDomain(): String? {
	return try {
		val uri = if (startsWith("http") || startsWith("https")) URI(this)
		else URI("https://$this")
		val host = uri.host
		host?.let {
			val domain = InternetDomainName.from(it)
			domain.topPrivateDomain().toString()
		}
	} catch (e: URISyntaxException) {
		null
	} catch (e: IllegalStateException) {
		null
	} catch (e: IllegalArgumentException) {
		null
	}
}

fun extractDomain(url: String?): String {
	val input = url.orEmpty()
	return if (input.isBlank()) input else {
		// Strip any scheme, port and path when the input is not a plain domain
		val domainPart = try {
			InternetDomainName.from(input)
			input
		} catch (e: IllegalArgumentException) {
			if (input.isEmpty()) "" else {
				var atIdx = input.indexOf("://")
				if (atIdx < 0) atIdx = 0 else atIdx += 3
				val slash = input.indexOf('/', atIdx)
				val end = if (slash < 0) input.length else slash
				var candidate = input.substring(atIdx, end)
				val colon = candidate.indexOf(':')
				if (colon >= 0) candidate = candidate.substring(0, colon)
				candidate
			}
		}
		val name = try {
			InternetDomainName.from(Objects.requireNonNull(domainPart))
		} catch (ex: IllegalArgumentException) {
			// A host that still fails to parse makes the whole function return an empty string.
			return ""
		}
		try {
			Timber.d("topDomainUnderRegistrySuffix: ${name.topDomainUnderRegistrySuffix()}")
			Timber.d("registrySuffix: ${name.registrySuffix()}")
			// For "mail.example.com", the top domain is "example.com" and the suffix is ".com",
			// which gives "example".
			val top = name.topDomainUnderRegistrySuffix().toString()
			val suffix = ".${name.registrySuffix()}"
			top.removeSuffix(suffix)
		} catch (ex: Exception) {
			domainPart
		}
	}
}


fun String.ensureHttps(): String {
	return if (startsWith("https://") || startsWith("http://")) {
		this
	} else {
		"https://$this"
	}
}

fun String.stripSchemeAndWww(): String {
	val noScheme = replace(Regex("http://|https://"), "")
	return if (noScheme.startsWith("www.")) noScheme.replace("www.", "") else noScheme
}
