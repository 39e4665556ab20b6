package app.android.cloaked.features.home.actionitems
