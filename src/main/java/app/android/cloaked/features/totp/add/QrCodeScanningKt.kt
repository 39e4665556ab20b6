/*
 * Keys shared by the add-TOTP screen, and a suspend wrapper around the Play services QR scanner.
 * The scan task's success, failure and cancel callbacks go to small listener classes. Each one
 * resumes the same continuation with a TotpQrCodeScanResult, which onScanResult in the ViewModel
 * maps to a save or an input error.
 */
package app.android.cloaked.features.totp.add

import android.content.Context
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * SavedStateHandle key for the text typed into the add-TOTP field.
 */
internal const val CUSTOM_INPUT_STATE_KEY = "custom_input_saved_state"
/**
 * Navigation result key under which a saved TotpSecret is handed back to the previous screen.
 */
internal const val ADD_TOTP_SUCCESS_RESULT_KEY = "add_totp_success_result_key"

/**
 * Opens Play services' QR code scanner and suspends until it reports one outcome: the scanned
 * otpauth:// URL, another code, a failure or a cancel.
 */
internal suspend fun scanTotpQrCode(context: Context): TotpQrCodeScanResult =
    suspendCancellableCoroutine { continuation ->
        val resultHandler = ScanResultHandler(continuation)
        // Limits the scanner to QR codes, so other barcode formats are not reported.
        val options = GmsBarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
        GmsBarcodeScanning.getClient(context, options)
            .startScan()
            .addOnSuccessListener(
                SuccessListenerAdapter { barcode ->
                    if (barcode != null) {
                        resultHandler(barcode)
                    } else {
                        // A successful task with no barcode is reported the same way as a
                        // non-otpauth code.
                        continuation.resume(TotpQrCodeScanResult.NotATotpUrl)
                    }
                },
            )
            .addOnFailureListener(ScanFailureListener(continuation))
            .addOnCanceledListener(ScanCancelListener(continuation))
    }
