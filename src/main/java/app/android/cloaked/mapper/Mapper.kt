package app.android.cloaked.mapper

/**
 * Mapper mapping a DTO to an Entity and vice versa.
 */
interface Mapper<DTO, Entity> : BaseMapper {
    fun toDto(entity: Entity): DTO

    fun toEntity(dto: DTO): Entity
}
