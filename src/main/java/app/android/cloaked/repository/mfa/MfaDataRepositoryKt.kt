package app.android.cloaked.repository.mfa
