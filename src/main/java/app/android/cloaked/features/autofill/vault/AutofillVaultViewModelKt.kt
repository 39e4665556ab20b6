package app.android.cloaked.features.autofill.vault
