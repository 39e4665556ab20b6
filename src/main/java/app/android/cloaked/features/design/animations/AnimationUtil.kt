package app.android.cloaked.features.design.animations
