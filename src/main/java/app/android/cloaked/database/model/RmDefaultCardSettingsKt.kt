package app.android.cloaked.database.model
