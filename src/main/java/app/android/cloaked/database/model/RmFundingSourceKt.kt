@file:JvmName("RmFundingSourceKt")

package app.android.cloaked.database.model

import app.android.cloaked.database.fromZonedDateTime
import app.android.cloaked.database.toZonedDateTime
import app.android.cloaked.domain.entities.cards.FundingSource
import app.android.cloaked.domain.entities.cards.FundingSourceId
import app.android.cloaked.domain.entities.cards.FundingSourceType

fun FundingSourceType.toApiString(): String = when (this) {
  FundingSourceType.ACH -> "ach"
  FundingSourceType.Credit -> "credit"
  FundingSourceType.Debit -> "debit"
}

fun RmFundingSource.toDomain() = FundingSource(
    id = FundingSourceId(id),
    isAutopayEnabled = autopayEnabled,
    nickname = nickname,
    brand = brand,
    lastFourDigits = lastFourDigits,
    type = when (type) {
      // A stored type string other than the three that toApiString produces throws
      // IllegalStateException, so rows need to be written through toRealm or with those exact
      // lowercase values.
      FundingSourceType.ACH.toApiString() -> FundingSourceType.ACH
      FundingSourceType.Credit.toApiString() -> FundingSourceType.Credit
      FundingSourceType.Debit.toApiString() -> FundingSourceType.Debit
      else -> error("Unexpected funding source type in local db: $type")
    },
    isPrimary = isPrimary,
    updatedAt = updatedAt.toZonedDateTime(),
    createdAt = createdAt.toZonedDateTime(),
)

fun FundingSource.toRealm() = RmFundingSource().apply {
  id = this@toRealm.id.value
  autopayEnabled = this@toRealm.isAutopayEnabled
  nickname = this@toRealm.nickname
  brand = this@toRealm.brand
  lastFourDigits = this@toRealm.lastFourDigits
  type = this@toRealm.type.toApiString()
  isPrimary = this@toRealm.isPrimary
  updatedAt = this@toRealm.updatedAt.fromZonedDateTime()
  createdAt = this@toRealm.createdAt.fromZonedDateTime()
}
