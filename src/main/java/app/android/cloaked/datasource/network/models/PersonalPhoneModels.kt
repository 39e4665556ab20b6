package app.android.cloaked.datasource.network.models
