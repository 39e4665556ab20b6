package app.android.cloaked.utils.testing
