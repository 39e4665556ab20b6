package app.android.cloaked.features.wallet.kyc.intro
