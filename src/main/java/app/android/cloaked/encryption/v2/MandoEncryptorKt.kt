package app.android.cloaked.encryption.v2
