package app.android.cloaked.mapper

import Tb.a_2
import javax.inject.Inject

/**
 * Mappers are looked up by class key and provided lazily through a_2.
 */
class MapperProvider @Inject constructor(
    @ModelMappers
    val mappers: Map<Class<out Any>, @JvmSuppressWildcards a_2<BaseMapper>>,
)
