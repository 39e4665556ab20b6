package app.android.cloaked.domain;

public final class BuildConfig {}
