/*
 * Keeps eight composable lambdas as static JvmField fields of one object, so each contact
 * destination is a single shared instance rather than a new lambda per use. The top-level vals in
 * ContactDetailNavigationKt alias these fields and hand them to the navigation graph. Lambdas 1 to
 * 3 render full screens and lambdas 4 to 8 render bottom-sheet content.
 */
package app.android.cloaked.features.contacts.details

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.features.activity.init.ContactNameInputScreen
import app.android.cloaked.features.contacts.phone.CloakedNumbersExplanationScreen
import app.android.cloaked.features.contacts.details.unblock.UnblockConfirmationBottomSheetUi
import app.android.cloaked.features.identity.detail.contacts.add.AddApprovedContactUi
import app.android.cloaked.features.identity.detail.contacts.add.ApproveContactSuccessUi
import app.android.cloaked.features.identity.detail.contacts.details.pending.bottomsheet.PendingContactDetails
import app.android.cloaked.features.identity.detail.contacts.edit.EditContactNameUi

/**
 * Each field's type must stay identical to the val that aliases it in ContactDetailNavigationKt,
 * or that assignment no longer compiles.
 */
object ComposableSingletonsContactDetailNavigationKt {

    /**
     * The first three entries take an AnimatedContentScope receiver. Each one ignores its NavBackStackEntry and
     * opens its screen with no arguments.
     */
    @kotlin.jvm.JvmField
    val `lambda-1`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ContactDetailsScreen()
    }

    @kotlin.jvm.JvmField
    val `lambda-2`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        CloakedNumbersExplanationScreen()
    }

    @kotlin.jvm.JvmField
    val `lambda-3`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        ContactNameInputScreen()
    }

    /**
     * From here on the receiver is ColumnScope, so these lambdas run inside a column; each of them
     * also ignores its NavBackStackEntry and passes no arguments to its UI.
     */
    @kotlin.jvm.JvmField
    val `lambda-4`: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
        AddApprovedContactUi()
    }

    @kotlin.jvm.JvmField
    val `lambda-5`: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
        UnblockConfirmationBottomSheetUi()
    }

    @kotlin.jvm.JvmField
    val `lambda-6`: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
        PendingContactDetails()
    }

    @kotlin.jvm.JvmField
    val `lambda-7`: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
        ApproveContactSuccessUi()
    }

    @kotlin.jvm.JvmField
    val `lambda-8`: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
        EditContactNameUi()
    }
}
