/*
 * Builds a QR code image of the user profile's referral link with a logo in its centre, and
 * exposes it to the screen as a nullable ImageBitmap flow. The init coroutine runs once per view
 * model: it loads the profile, scales the default drawable into a logo, builds the code with the
 * qrcode library and replaces the state with the decoded result. The state stays null until that
 * work finishes, and stays null if no profile is returned. onDone only navigates back.
 */
package app.android.cloaked.features.settings.invitefriends.qrcode

import android.graphics.Bitmap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.ui.DefaultResourceProvider
import app.android.cloaked.utils.ui.ResourceProvider
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import qrcode.QRCode

@HiltViewModel
class InviteFriendsQrCodeScreenViewModel @Inject constructor(
    private val profileRepository: UserProfileRepository,
    resourceProvider: DefaultResourceProvider,
    private val navigator: Navigator,
) :
    ViewModel(),
    InviteFriendsQrCodeScreenState,
    InviteFriendsQrCodeScreenAction {

    /**
     * The injected DefaultResourceProvider is kept behind the ResourceProvider interface, so the
     * rest of the class uses only that interface.
     */
    private val resourceProvider: ResourceProvider = resourceProvider

    /**
     * Null means no code has been rendered yet; the screen reads this flow to know when an image
     * exists.
     */
    override val state = MutableStateFlow<ImageBitmap?>(null)

    init {
        viewModelScope.launch {
            val userProfile = profileRepository.getUserProfile()
            if (userProfile != null) {
                state.update {
                    // The drawable is rasterised at exactly the logo size, so its pixels match the
                    // logo size given to the QR builder; a missing drawable leaves logo null.
                    val logo = (
                        resourceProvider.getDefaultDrawable()
                            ?.toBitmap(
                                width = BRANDED_QRCODE_LOGO_SIZE,
                                height = BRANDED_QRCODE_LOGO_SIZE,
                            )
                        )
                    // compress writes a lossless PNG (quality 100) into the stream; with a null
                    // logo nothing is written and the array stays empty.
                    val logoData = ByteArrayOutputStream().apply {
                        logo?.compress(Bitmap.CompressFormat.PNG, 100, this)
                    }.toByteArray()
                    // One-cell margin around the code, the logo drawn over its centre.
                    val qrCode = QRCode.ofSquares()
                        .withColor(BRANDED_QRCODE_FOREGROUND_COLOR)
                        .withBackgroundColor(BRANDED_QRCODE_BACKGROUND_COLOR)
                        .withSize(BRANDED_QRCODE_CELL_SIZE)
                        .withMargin(BRANDED_QRCODE_CELL_SIZE)
                        .withLogo(logoData, BRANDED_QRCODE_LOGO_SIZE, BRANDED_QRCODE_LOGO_SIZE)
                        .build(userProfile.referralLink)

                    // The rendered code is written out as PNG and decoded again, and the decoded
                    // bitmap becomes the new state.
                    val bitmap = qrCode.renderToBytes().let {
                        BitmapFactory.decodeByteArray(it, 0, it.size)
                    }

                    bitmap.asImageBitmap()
                }
            }
        }
    }

    /**
     * Goes back without passing a result to the previous destination.
     */
    override fun onDone() {
        navigator.navigateBack(null)
    }

    companion object {
        /**
         * Colours are ARGB; the literals exceed Int range as Longs, so toInt keeps the bit
         * pattern, giving opaque white here and opaque black below.
         */
        private const val BRANDED_QRCODE_BACKGROUND_COLOR = 0xFFFFFFFF.toInt()
        private const val BRANDED_QRCODE_FOREGROUND_COLOR = 0xFF000000.toInt()
        /**
         * Pixel size used both to scale the logo bitmap and as the logo's width and height inside
         * the code.
         */
        private const val BRANDED_QRCODE_LOGO_SIZE = 200
        /**
         * Pixel size of one QR cell, also reused as the margin width.
         */
        private const val BRANDED_QRCODE_CELL_SIZE = 25
    }
}
