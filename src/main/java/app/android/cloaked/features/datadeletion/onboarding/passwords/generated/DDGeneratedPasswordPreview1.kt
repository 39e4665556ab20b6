/*
 * Draws the generated-password screen content for the Compose preview inside the app theme. It
 * uses a fixed sample company, a sample password and an actions object whose callbacks do nothing.
 */
package app.android.cloaked.features.datadeletion.onboarding.passwords.generated

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.appTheme

/**
 * Every callback returns Unit, so taps on the preview's buttons, link row or copy control have no
 * effect.
 */
private val previewActions = object : DDGeneratedPasswordActions {
    override fun onBackClicked() = Unit

    override fun onContinueSetupClicked() = Unit

    override fun onDoMoreLaterClicked() = Unit

    override fun onOpenLinkClicked() = Unit

    override fun onCopyPasswordClicked() = Unit
}

@Preview(showBackground = true)
@Composable
fun DDGeneratedPasswordPreview() = appTheme {
    DDGeneratedPasswordContent(
        actions = previewActions,
        companyData = DDGeneratedPasswordViewModel.CompanyData(
            name = "Facebook",
            logo = DDGeneratedPasswordViewModel.CompanyImage.Icon(R.drawable.ic_logo_facebook),
            domain = "Facebook.com"
        ),
        generatedPassword = "Passw0rd!"
    )
}
