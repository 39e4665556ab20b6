package app.android.cloaked.appsflyer
