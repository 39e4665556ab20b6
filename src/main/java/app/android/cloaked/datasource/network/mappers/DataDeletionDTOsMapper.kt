package app.android.cloaked.datasource.network.mappers
