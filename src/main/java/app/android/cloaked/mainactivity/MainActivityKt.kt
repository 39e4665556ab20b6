package app.android.cloaked.mainactivity
