package app.android.cloaked.features.autofill.service.debug

// Debug helper for inspecting autofill structures during development
object AutofillDumpHelper
