package app.android.cloaked.features.identity.detail.sharing.detail
