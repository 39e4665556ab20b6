package app.android.cloaked.features.identity.detail.contacts
