package app.android.cloaked.filecache;

public final class BuildConfig {
}
