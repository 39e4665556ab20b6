/*
 * Answers Android autofill fill requests by parsing the newest view structure, asking the injected
 * handler for suggestions and turning each one into a Dataset with menu and dialog views and, from
 * Android 11, an inline chip. Each request runs on a background coroutine scope that the system's
 * cancellation signal or onDestroy can cancel. Results and failures go back to the framework on
 * the main dispatcher. Save requests only show a toast and report success.
 */
package app.android.cloaked.features.autofill.service

import android.graphics.BlendMode
import android.graphics.drawable.Icon
import android.os.Build
import android.os.CancellationSignal
import android.service.autofill.AutofillService
import android.service.autofill.Dataset
import android.service.autofill.FillCallback
import android.service.autofill.FillRequest
import android.service.autofill.FillResponse
import android.service.autofill.InlinePresentation
import android.service.autofill.Presentations
import android.service.autofill.SaveCallback
import android.service.autofill.SaveRequest
import android.widget.RemoteViews
import android.widget.inline.InlinePresentationSpec
import androidx.appcompat.content.res.AppCompatResources
import androidx.autofill.inline.v1.InlineSuggestionUi
import androidx.core.graphics.drawable.toBitmap
import app.android.cloaked.R
import app.android.cloaked.features.autofill.service.fieldidentification.AutofillRequestParsing
import app.android.cloaked.features.autofill.service.models.AutofillRequestInfo
import app.android.cloaked.utils.ui.ext.isAtLeastSdk
import app.android.cloaked.utils.ui.ext.showToast
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint(AutofillService::class)
class CloakedAutofillService : Hilt_CloakedAutofillService() {

    @Inject
    lateinit var autofillRequestHandler: AutofillRequestHandler

    /**
     * Replaced on every fill request, so onDestroy cancels only the scope stored last.
     */
    private var scope: CoroutineScope? = null

    override fun onFillRequest(
        request: FillRequest,
        cancellationSignal: CancellationSignal,
        callback: FillCallback
    ) {
        Timber.d("AutofillService - onFillRequest $request")
        // A SupervisorJob keeps a failing child from cancelling the scope itself. The cancel
        // listener stops pending suggestion work when the framework abandons the request.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope ->
            cancellationSignal.setOnCancelListener { scope.cancel() }
            scope.launch {
                runCatching {
                    val fillResponse = handleFillRequest(request)
                    Timber.d("AutofillService - successful response: $fillResponse")
                    // FillCallback methods are invoked back on the main thread, never from the
                    // Default pool.
                    withContext(Dispatchers.Main) {
                        callback.onSuccess(fillResponse)
                    }
                }.onFailure { throwable ->
                    Timber.e(throwable, "AutofillService - handling request failed")
                    // Any exception from parsing or suggestion lookup is reported to the framework
                    // as a failure with a localized message.
                    withContext(Dispatchers.Main) {
                        callback.onFailure(getString(R.string.autofill_cannot_autofill))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope?.cancel()
        scope = null
    }

    private suspend fun handleFillRequest(request: FillRequest): FillResponse? {
        // A null FillResponse tells the framework there is nothing to offer for this request.
        if (autofillRequestHandler.shouldIgnoreAutofillRequest()) {
            return null
        }
        // The last fill context holds the structure of the current screen. Earlier contexts in the
        // list come from previous requests in the same session.
        val structure = request.fillContexts.last().structure
        val requestInfo = AutofillRequestParsing.parse(structure)
        Timber.d("AutofillService - request info: $requestInfo")
        val requestingFields = requestInfo.requestingFields
        Timber.d("AutofillService - found fields count: ${requestingFields.size}")
        if (requestingFields.isEmpty()) {
            Timber.d("AutofillService - no fillable fields found, returning no FillResponse")
            return null
        }
        // Inline suggestions are only available from Android 11 on
        val specs = if (isAtLeastSdk(Build.VERSION_CODES.R)) {
            // The specs list is capped at the keyboard's maxSuggestionCount. For example, 5 specs
            // with a maximum of 3 leave 3. A missing inline request gives null specs, and a
            // maximum of 0 gives an empty list.
            val maxSuggestions = request.inlineSuggestionsRequest
                ?.maxSuggestionCount ?: 0
            request.inlineSuggestionsRequest?.inlinePresentationSpecs
                ?.take(maxSuggestions)
        } else {
            null
        }

        return FillResponse.Builder()
            .addSuggestions(requestInfo, specs)
            .build()
    }

    private suspend fun FillResponse.Builder.addSuggestions(
        requestInfo: AutofillRequestInfo,
        inlinePresentationSpecs: List<InlinePresentationSpec>?
    ): FillResponse.Builder = apply {
        val selectableFields = requestInfo.requestingFields
        // The number of suggestions requested equals the number of usable inline specs, so it is 0
        // before Android 11 or when the keyboard sent no inline request.
        val autofillSuggestions = autofillRequestHandler.getAutofillSuggestions(
            maxSuggestions = inlinePresentationSpecs?.size ?: 0,
            requestInfo = requestInfo
        )
        val datasetResponses = autofillSuggestions.map { suggestion ->
            val title = suggestion.getTitle(this@CloakedAutofillService)
            // The subtitle depends on the focused field, and null is passed when no requesting
            // field has focus.
            val subtitle = suggestion.getDisplayValue(
                this@CloakedAutofillService,
                selectableFields.firstOrNull { it.isFocused },
            )

            // Dropdown row used for menu and dialog presentations. The bitmap is set only when the
            // drawable resolves.
            val views = RemoteViews(packageName, R.layout.item_autofill_entry).apply {
                setTextViewText(R.id.item_title, title)
                setTextViewText(R.id.item_description, subtitle)
                val icon = AppCompatResources.getDrawable(
                    this@CloakedAutofillService,
                    R.drawable.ic_chat_bubble
                )?.toBitmap()
                if (icon != null) {
                    setImageViewBitmap(R.id.item_image, icon)
                }
            }

            val pendingIntent = suggestion.createPendingIntent(
                this@CloakedAutofillService,
                requestInfo,
            )

            // An inline presentation exists only on Android 11+ and only when at least one spec is
            // left. Every dataset uses the first spec.
            val presentation = if (isAtLeastSdk(Build.VERSION_CODES.R)) {
                val inlineTitle = suggestion.getTitle(this@CloakedAutofillService)
                val inlineSubtitle = suggestion.getDisplayValue(
                    this@CloakedAutofillService,
                    selectableFields.firstOrNull { it.isFocused },
                )
                val icon = Icon.createWithBitmap(
                    AppCompatResources.getDrawable(
                        this@CloakedAutofillService,
                        R.drawable.ic_chat_bubble
                    )?.toBitmap()
                ).apply {
                    // DST blending keeps the bitmap's own pixels and ignores any tint the keyboard
                    // applies.
                    setTintBlendMode(BlendMode.DST)
                }
                // The subtitle doubles as the content description of the inline chip
                inlinePresentationSpecs.takeUnless { it.isNullOrEmpty() }?.let { specs ->
                    val content = InlineSuggestionUi.newContentBuilder(pendingIntent)
                        .setTitle(inlineTitle)
                        .setSubtitle(inlineSubtitle)
                        .setStartIcon(icon)
                        .setContentDescription(inlineSubtitle)
                        .build()
                    // The false argument marks the chip as not pinned, so it is shown as an
                    // ordinary suggestion.
                    InlinePresentation(content.slice, specs.first(), false)
                }
            } else null

            // From Android 13 one Presentations object carries the same RemoteViews for both the
            // menu and the dialog, plus the optional inline chip.
            if (isAtLeastSdk(Build.VERSION_CODES.TIRAMISU)) {
                val presentationsBuilder = Presentations.Builder()
                    .setMenuPresentation(views)
                    .setDialogPresentation(views)
                if (presentation != null) {
                    presentationsBuilder.setInlinePresentation(presentation)
                }
                val presentations = presentationsBuilder.build()
                Dataset.Builder(presentations)
            } else {
                // Before Android 13 the RemoteViews go straight to the Dataset builder. The inline
                // presentation is attached separately when present.
                Dataset.Builder(views).apply {
                    if (isAtLeastSdk(Build.VERSION_CODES.R) && presentation != null) {
                        setInlinePresentation(presentation)
                    }
                }
            }.apply {
                // When authentication is required, the framework launches the suggestion's intent
                // before any values are filled.
                if (suggestion.authenticationRequired) {
                    setAuthentication(pendingIntent.intentSender)
                }
                // The suggestion writes its values for the requesting fields into this builder.
                suggestion.fillDataset(selectableFields, this)
            }.build()
        }
        // Datasets are added in the order the handler returned its suggestions.
        datasetResponses.forEach { addDataset(it) }
    }

    // Saving is not supported; the user is only told so
    override fun onSaveRequest(request: SaveRequest, callback: SaveCallback) {
        getString(R.string.autofill_unsupported_save_request).showToast(
            context = this@CloakedAutofillService,
        )
        // Success is reported after the toast, so the framework treats the save request as
        // handled.
        callback.onSuccess()
    }
}
