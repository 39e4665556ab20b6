package app.android.cloaked.repository.category
