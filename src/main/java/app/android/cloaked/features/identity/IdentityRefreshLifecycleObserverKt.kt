package app.android.cloaked.features.identity
