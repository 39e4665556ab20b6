package app.android.cloaked.features.wallet.fundingsource.change
