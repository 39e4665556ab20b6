package app.android.cloaked.filecache
