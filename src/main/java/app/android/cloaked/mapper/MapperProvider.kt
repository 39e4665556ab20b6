package app.android.cloaked.mapper

import javax.inject.Provider
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * Mappers are looked up by class key and provided lazily through Provider.
 */
class MapperProvider @Inject constructor(
    @ModelMappers
    val mappers: Map<Class<out Any>, @JvmSuppressWildcards Provider<BaseMapper>>,
) {
    /**
     * The mapper stored under the class it maps from.
     */
    @Suppress("UNCHECKED_CAST")
    fun <DTO : Any, Entity> getMapper(dtoClass: Class<DTO>): Mapper<DTO, Entity> =
        mappers[dtoClass]?.get() as Mapper<DTO, Entity>

    fun <DTO : Any, Entity> getMapper(dtoClass: KClass<DTO>): Mapper<DTO, Entity> = getMapper(dtoClass.java)

    inline fun <reified DTO : Any, Entity> getMapper(): Mapper<DTO, Entity> = getMapper(DTO::class.java)
}
