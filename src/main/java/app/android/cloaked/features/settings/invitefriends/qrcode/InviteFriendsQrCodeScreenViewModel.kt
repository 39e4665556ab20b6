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
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import qrcode.AfterRenderHook
import qrcode.BeforeRenderHook
import qrcode.ByteData
import qrcode.LogoDrawer
import qrcode.QrCode
import qrcode.QrCodeConfig
import qrcode.Renderer
import qrcolors.ColorScheme
import qrmatrix.Cell
import qrmatrix.CellInfo
import qrmatrix.CellType
import qrmatrix.Region
import qrshapes.DefaultQrLayout

@HiltViewModel
class InviteFriendsQrCodeScreenViewModel @Inject constructor(
    private val profileRepository: UserProfileRepository,
    resourceProvider: DefaultResourceProvider,
    private val navigator: Navigator,
) :
    ViewModel(),
    InviteFriendsQrCodeScreenState,
    InviteFriendsQrCodeScreenAction {

    private val resourceProvider: ResourceProvider = resourceProvider

    /**
     * Stays null until the profile loads and the code is drawn; if there is no profile it never
     * changes, so the UI should treat null as "nothing to show".
     */
    override val state = MutableStateFlow<ImageBitmap?>(null)

    init {
        viewModelScope.launch {
            val userProfile = profileRepository.getUserProfile()
            if (userProfile != null) {
                state.update {
                    // The drawable is scaled to a 200x200 bitmap; when there is no default
                    // drawable the logo is null and an empty byte array is passed as logo data.
                    val logo = (
                        resourceProvider.getDefaultDrawable()
                            ?.toBitmap(
                                width = BRANDED_QRCODE_LOGO_SIZE,
                                height = BRANDED_QRCODE_LOGO_SIZE,
                            )
                        )
                    val logoData = ByteArrayOutputStream().apply {
                        logo?.compress(Bitmap.CompressFormat.PNG, 100, this)
                    }.toByteArray()
                    val config = QrCodeConfig()
                    config.logoDrawer = LogoDrawer()
                    config.logo = ByteData(logoData)
                    val colors = ColorScheme(BRANDED_QRCODE_FOREGROUND_COLOR, BRANDED_QRCODE_BACKGROUND_COLOR)
                    // A layout set on the config wins; otherwise cells are 25 px, the same size
                    // used below to turn cell rows and columns into pixel offsets.
                    val layout = config.layout ?: DefaultQrLayout(BRANDED_QRCODE_CELL_SIZE, config.cellSpacing)
                    val beforeRender = BeforeRenderHook(config)
                    val qrCode = QrCode(
                        userProfile.inviteLink,
                        colors,
                        layout,
                        config.graphicsFactory,
                        beforeRender,
                        AfterRenderHook(config),
                    )
                    val graphics = qrCode.graphics
                    // Color scheme, layout and config hooks run before any cell is drawn, in this
                    // order, so they can prepare the shared graphics.
                    colors.beforeRender(qrCode, graphics)
                    layout.beforeRender(qrCode, graphics)
                    beforeRender(qrCode, graphics, 0, 0)
                    val renderer = Renderer(0, 0, qrCode, graphics)
                    val rawData = qrCode.rawData

                    // The margin is drawn first, then every cell not drawn yet, shifted by one cell
                    val margin = Cell(false, 0, 0, rawData.size, CellInfo(CellType.MARGIN, Region.MARGIN))
                    renderer(
                        margin.col * BRANDED_QRCODE_CELL_SIZE,
                        margin.row * BRANDED_QRCODE_CELL_SIZE,
                        margin,
                        graphics,
                    )
                    for (row in rawData) {
                        for (cell in row) {
                            // Cells already marked rendered are skipped and every drawn cell is
                            // marked, so no cell is painted twice.
                            if (!cell.rendered) {
                                renderer(
                                    cell.col * BRANDED_QRCODE_CELL_SIZE + BRANDED_QRCODE_CELL_SIZE,
                                    cell.row * BRANDED_QRCODE_CELL_SIZE + BRANDED_QRCODE_CELL_SIZE,
                                    cell,
                                    graphics,
                                )
                                cell.rendered = true
                            }
                        }
                    }
                    // The after-render hook runs once all cells are on the graphics, so it draws
                    // on top of the finished code.
                    qrCode.afterRender(qrCode, graphics, 0, 0)

                    val format = try {
                        // valueOf throws for a name with no matching enum constant; any failure
                        // falls back to PNG.
                        Bitmap.CompressFormat.valueOf("PNG".uppercase(Locale.ROOT))
                    } catch (e: Throwable) {
                        Bitmap.CompressFormat.PNG
                    }
                    // The rendered bitmap is written out as PNG at quality 100 and decoded again,
                    // and the decoded bitmap becomes the new state.
                    val bitmap = ByteArrayOutputStream().also {
                        graphics.bitmap.compress(format, 100.coerceIn(0, 100), it)
                    }.toByteArray().let {
                        BitmapFactory.decodeByteArray(it, 0, it.size)
                    }

                    bitmap.asImageBitmap()
                }
            }
        }
    }

    /**
     * Navigates back with no result.
     */
    override fun onDone() {
        navigator.navigateBack(null)
    }

    companion object {
        /**
         * Opaque white background and opaque black foreground, as ARGB ints.
         */
        private const val BRANDED_QRCODE_BACKGROUND_COLOR = 0xFFFFFFFF.toInt()
        private const val BRANDED_QRCODE_FOREGROUND_COLOR = 0xFF000000.toInt()
        private const val BRANDED_QRCODE_LOGO_SIZE = 200
        private const val BRANDED_QRCODE_CELL_SIZE = 25
    }
}
