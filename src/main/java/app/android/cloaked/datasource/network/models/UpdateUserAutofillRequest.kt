package app.android.cloaked.datasource.network.models

/**
 * Common type for partial updates of the user's autofill details.
 */
interface UpdateUserAutofillRequest
