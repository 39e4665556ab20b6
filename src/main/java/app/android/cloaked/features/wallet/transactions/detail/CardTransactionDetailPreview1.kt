/*
 * Compose preview that wraps an empty body in AppTheme, so it draws no transaction content.
 */
package app.android.cloaked.features.wallet.transactions.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.android.cloaked.features.design.themes.AppTheme

@Preview
@Composable
private fun CardTransactionDetailPreview() {
    AppTheme {
    }
}
