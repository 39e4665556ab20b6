package app.android.cloaked.repository.profile
