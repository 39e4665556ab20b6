package app.android.cloaked.subscriptions;

public final class BuildConfig {
}
