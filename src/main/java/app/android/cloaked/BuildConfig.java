package app.android.cloaked;

public final class BuildConfig {
}
