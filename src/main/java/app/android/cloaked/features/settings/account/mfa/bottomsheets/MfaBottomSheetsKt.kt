package app.android.cloaked.features.settings.account.mfa.bottomsheets
