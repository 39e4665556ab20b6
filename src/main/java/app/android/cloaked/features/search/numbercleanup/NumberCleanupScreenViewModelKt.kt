package app.android.cloaked.features.search.numbercleanup
