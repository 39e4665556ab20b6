package app.android.cloaked.features.settings.debugmenu
