/*
 * Defines the singleton bottom sheet for entering the TOTP verification PIN, made Parcelable by
 * hand so that writing and reading always resolve to this same object.
 */
package app.android.cloaked.features.settings.account.mfa.totp

import android.os.Parcel
import android.os.Parcelable
import app.android.cloaked.features.design.components.DefaultBottomSheet

internal object TotpVerifyPinCodeBottomSheet : DefaultBottomSheet() {
  @JvmField
  public val CREATOR: Parcelable.Creator<TotpVerifyPinCodeBottomSheet> = object :
      Parcelable.Creator<TotpVerifyPinCodeBottomSheet> {
    public override fun createFromParcel(source: Parcel): TotpVerifyPinCodeBottomSheet {
      // Consumes the int written by writeToParcel so reads stay aligned with writes; its value is
      // ignored.
      source.readInt()
      return TotpVerifyPinCodeBottomSheet
    }

    public override fun newArray(size: Int): Array<TotpVerifyPinCodeBottomSheet?> = arrayOfNulls(size)
  }

  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }
}
