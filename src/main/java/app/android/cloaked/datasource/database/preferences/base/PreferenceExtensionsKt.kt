package app.android.cloaked.datasource.database.preferences.base
