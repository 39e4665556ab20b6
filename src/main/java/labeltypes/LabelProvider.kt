package labeltypes

import android.content.res.Resources
import contacts.LabelData
import contacts.TypedData

/** Provider used to build labels by using [getLabel] for [D] */
sealed interface LabelProvider<in D : LabelData, T : TypedData.Type> {
  fun getAllTypes(resources: Resources): ArrayList<LabeledValue<T>>

  fun getLabel(resources: Resources, data: D): LabeledValue<T>

  /**
   * Builds a custom entry whose label is the given text unchanged.
   */
  fun createCustom(labelStr: String): LabeledValue<T>
}
