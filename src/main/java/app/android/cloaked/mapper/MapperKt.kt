@file:JvmName("MapperKt")

package app.android.cloaked.mapper

/**
 * A null list maps to an empty list, so callers never receive null.
 */
fun <DTO, Entity> Mapper<DTO, Entity>.mapToDtos(list: List<Entity>?) = list?.map(::toDto) ?: emptyList()

fun <DTO, Entity> Mapper<DTO, Entity>.mapToEntities(list: List<DTO>?) = list?.map(::toEntity) ?: emptyList()

inline fun <reified DTO : Any, Entity> requireMapper(mapperProvider: MapperProvider): Mapper<DTO, Entity> = mapperProvider.getMapper()
