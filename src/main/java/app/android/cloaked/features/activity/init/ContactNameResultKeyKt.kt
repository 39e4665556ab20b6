package app.android.cloaked.features.activity.init
