package app.android.cloaked.database;

public final class BuildConfig {
}
