package app.android.cloaked.mapper

import javax.inject.Provider
import javax.inject.Inject

/**
 * Mappers are looked up by class key and provided lazily through Provider.
 */
class MapperProvider @Inject constructor(
    @ModelMappers
    val mappers: Map<Class<out Any>, @JvmSuppressWildcards Provider<BaseMapper>>,
)
