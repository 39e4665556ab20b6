package app.android.cloaked.domain.entities

/**
 * Classe que representa informações sobre cobranças no cartão.
 *
 * @param status Estado atual das cobranças
 * @param amountDue Valor pendente
 */
data class CloakedCardCollections(
    val status: CloakedCardCollectionsStatus,
    val amountDue: Int
) {
    override fun toString(): String {
        return "CloakedCardCollections(status=$status, amountDue=$amountDue)"
    }
}
