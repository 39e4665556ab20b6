package app.android.cloaked.features.activity.detail.textandphone
