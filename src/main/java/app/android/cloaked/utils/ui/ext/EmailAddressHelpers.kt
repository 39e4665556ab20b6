package app.android.cloaked.utils.ui.ext
