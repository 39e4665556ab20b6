package app.android.cloaked.features.design.components
