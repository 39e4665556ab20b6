package app.android.cloaked.features.wallet.kyc.signup.agreements

import androidx.annotation.StringRes
import app.android.cloaked.R

/**
 * The agreements shown as tabs on the sign-up agreements page, in tab order, with their tab titles.
 */
enum class KYCAgreement(@StringRes val title: Int) {
    TERMS(R.string.common_terms_and_conditions),
    PRIVACY_POLICY(R.string.PrivacyPolicy),
    PAY_AGREEMENT(R.string.kyc_agreement_pay_agreement),
    PAY_FEES(R.string.kyc_agreement_pay_fees),
    PREPAID_CARD_OFFERING(R.string.kyc_agreement_prepaid_card_offering),
    E_SIGN(R.string.kyc_agreement_e_sign),
}
