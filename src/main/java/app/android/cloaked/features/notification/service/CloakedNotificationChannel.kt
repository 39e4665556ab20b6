package app.android.cloaked.features.notification.service
