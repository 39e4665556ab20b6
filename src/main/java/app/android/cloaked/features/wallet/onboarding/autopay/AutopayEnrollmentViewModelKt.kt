package app.android.cloaked.features.wallet.onboarding.autopay
