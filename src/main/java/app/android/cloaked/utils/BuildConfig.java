package app.android.cloaked.utils;

public final class BuildConfig {
}
