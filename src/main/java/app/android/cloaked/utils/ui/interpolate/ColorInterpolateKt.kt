package app.android.cloaked.utils.ui.interpolate
