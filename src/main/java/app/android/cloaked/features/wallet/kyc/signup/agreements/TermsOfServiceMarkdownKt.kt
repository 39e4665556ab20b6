package app.android.cloaked.features.wallet.kyc.signup.agreements
