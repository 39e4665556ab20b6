package app.android.cloaked.database.datastore
