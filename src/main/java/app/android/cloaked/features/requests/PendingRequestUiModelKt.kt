package app.android.cloaked.features.requests
