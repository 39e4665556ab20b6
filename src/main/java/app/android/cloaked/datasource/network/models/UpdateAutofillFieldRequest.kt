package app.android.cloaked.datasource.network.models

sealed interface UpdateAutofillFieldRequest
