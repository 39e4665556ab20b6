/*
 * Extension helpers that apply a Mapper to whole lists, turning a null list into an empty one,
 * plus a lookup of a mapper by its reified DTO type.
 */
@file:JvmName("MapperKt")

package app.android.cloaked.mapper

fun <DTO, Entity> Mapper<DTO, Entity>.mapToDtos(list: List<Entity>?) = list?.map(::toDto) ?: emptyList()

fun <DTO, Entity> Mapper<DTO, Entity>.mapToEntities(list: List<DTO>?) = list?.map(::toEntity) ?: emptyList()

@JvmName("mapToEntitiesWith")
fun <DTO, Entity> mapToEntities(mapper: Mapper<DTO, Entity>, list: List<DTO>?) = mapper.mapToEntities(list)

inline fun <reified DTO : Any, Entity> requireMapper(mapperProvider: MapperProvider): Mapper<DTO, Entity> = mapperProvider.getMapper()
