package app.android.cloaked.repository.identity
