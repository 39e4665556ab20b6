/*
 * Walks every window's view tree in an autofill request, gives each node that has an autofill id
 * at most one supported hint, and takes the first non-empty web domain. parse flattens the trees,
 * then identifyHint tries its sources in falling order of trust: declared hints, the HTML
 * autocomplete and type attributes, the Android input type bits, and last keyword glossaries over
 * the node's id, hint and HTML attributes. hintFor maps a single hint string and serves both the
 * declared hints and the autocomplete tokens.
 */
package app.android.cloaked.features.autofill.service.fieldidentification

import android.app.assist.AssistStructure
import android.text.InputType
import android.view.View
import app.android.cloaked.features.autofill.service.models.AutofillRequestInfo
import app.android.cloaked.features.autofill.service.models.SupportedAutofillHint
import app.android.cloaked.features.autofill.service.models.passwordHints
import app.android.cloaked.features.autofill.service.models.toAutofillField

/**
 * Finds the fields of a screen the service can fill, and the web domain or app they belong to.
 */
object AutofillRequestParsing {

    /**
     * Checked in list order and the first match wins, so OTP is tried before PASSWORD and USERNAME
     * comes last; e.g. the words "one-time password" give OTP. Terms match as substrings of the
     * joined words, and any mustNotContain term vetoes its entry: "telegram" contains "tel" but is
     * not PHONE.
     */
    private val glossaries = listOf(
        SupportedAutofillHint.OTP to FieldTypeGlossary(setOf("otp", "one-time", "onetime", "totp", "2fa", "verification code", "auth code")),
        SupportedAutofillHint.PASSWORD to FieldTypeGlossary(setOf("password", "passwd", "pwd")),
        SupportedAutofillHint.EMAIL to FieldTypeGlossary(setOf("email", "e-mail")),
        SupportedAutofillHint.PHONE to FieldTypeGlossary(setOf("phone", "mobile", "tel"), mustNotContain = setOf("telegram")),
        SupportedAutofillHint.USERNAME to FieldTypeGlossary(setOf("username", "user name", "user_name", "login", "userid", "user id"), mustNotContain = setOf("password")),
    )

    fun parse(structure: AssistStructure): AutofillRequestInfo {
        // Each window's root is wrapped and flattened parent before children, so fields keep tree
        // order within a window and windows keep their index order.
        val nodes = (0 until structure.windowNodeCount)
            .map { structure.getWindowNodeAt(it).rootViewNode.toWrapper() }
            .flatMap { it.flatten() }
        // An empty domain string counts as none, so a later node's domain can still be used; the
        // result is null when no node reports one.
        val webDomain = nodes.firstNotNullOfOrNull { it.webDomain?.ifEmpty { null } }
        val fields = nodes.mapNotNull { node ->
            if (node.autofillId == null) return@mapNotNull null
            identifyHint(node)?.let { node.toAutofillField(it) }
        }
        return AutofillRequestInfo(
            webDomain = webDomain,
            appPackageName = structure.activityComponent?.packageName,
            requestingFields = fields,
        )
    }

    /**
     * Recursive pre-order walk, one call per tree level.
     */
    private fun ViewNodeWrapper.flatten(): List<ViewNodeWrapper> = listOf(this) + children.flatMap { it.flatten() }

    /**
     * The app's own autofill hints decide first, then the HTML input's type and autocomplete, then
     * the input type, then the words in the field's id, name and hint text.
     */
    private fun identifyHint(node: ViewNodeWrapper): SupportedAutofillHint? {
        // A recognised declared hint wins even on nodes that are neither inputs nor EditTexts;
        // unrecognised hints fall through to the next steps.
        node.autofillHints.orEmpty().firstNotNullOfOrNull { hintFor(it) }?.let { return it }

        val isHtmlInput = node.htmlTag.equals("input", ignoreCase = true)
        val isEditText = node.className?.contains("EditText") == true
        // From here on only HTML input tags and classes whose name contains EditText are
        // classified, so labels and buttons never match by their text.
        if (!isHtmlInput && !isEditText) return null

        val attributes = node.htmlAttributes.orEmpty()
        // autocomplete may hold several space-separated tokens; e.g. "section-a email" gives EMAIL
        // from the second token, since the first maps to nothing.
        attributes["autocomplete"]?.split(' ')?.firstNotNullOfOrNull { hintFor(it) }?.let { return it }
        when (attributes["type"]?.lowercase()) {
            "password" -> return SupportedAutofillHint.PASSWORD
            "email" -> return SupportedAutofillHint.EMAIL
            "tel" -> return SupportedAutofillHint.PHONE
        }

        // inputType packs a class and a variation in separate bit ranges, and the masks split them
        // so each can be compared on its own.
        val inputClass = node.inputType and InputType.TYPE_MASK_CLASS
        val variation = node.inputType and InputType.TYPE_MASK_VARIATION
        // Text variations other than the password and email ones fall through to the words step.
        if (inputClass == InputType.TYPE_CLASS_TEXT) {
            when (variation) {
                InputType.TYPE_TEXT_VARIATION_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD -> return SupportedAutofillHint.PASSWORD
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS -> return SupportedAutofillHint.EMAIL
            }
        } else if (inputClass == InputType.TYPE_CLASS_NUMBER && variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD) {
            // A number field with the password variation, such as a PIN, counts as a password.
            return SupportedAutofillHint.PASSWORD
        } else if (inputClass == InputType.TYPE_CLASS_PHONE) {
            // Any phone-class input is a phone field whatever its variation.
            return SupportedAutofillHint.PHONE
        }

        // Values are joined with spaces and lower-cased, so terms match regardless of case and a
        // term can span two values: idEntry "user" and hint "name" give "user name", a USERNAME
        // term.
        val words = listOfNotNull(node.idEntry, node.hint, attributes["name"], attributes["id"], attributes["placeholder"])
            .joinToString(" ")
            .lowercase()
        // With nothing to read there is no guess.
        if (words.isEmpty()) return null
        return glossaries.firstOrNull { (_, glossary) ->
            glossary.terms.any { words.contains(it) } && glossary.mustNotContain.none { words.contains(it) }
        }?.first
    }

    /**
     * The hint is lower-cased and compared with lower-cased View constants and fixed tokens;
     * entries of passwordHints are compared as they stand, and are checked before everything else.
     */
    private fun hintFor(autofillHint: String): SupportedAutofillHint? =
        when (autofillHint.lowercase()) {
            in passwordHints, View.AUTOFILL_HINT_PASSWORD.lowercase() -> SupportedAutofillHint.PASSWORD
            View.AUTOFILL_HINT_USERNAME.lowercase() -> SupportedAutofillHint.USERNAME
            View.AUTOFILL_HINT_EMAIL_ADDRESS.lowercase(), "email" -> SupportedAutofillHint.EMAIL
            View.AUTOFILL_HINT_PHONE.lowercase(), "tel", "phonenumber" -> SupportedAutofillHint.PHONE
            "one-time-code", "smsotpcode", "otp" -> SupportedAutofillHint.OTP
            else -> null
        }
}
