package app.android.cloaked.utils.constants
