package app.android.cloaked.domain.entities
