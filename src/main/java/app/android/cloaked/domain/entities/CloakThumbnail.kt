package app.android.cloaked.domain.entities

/**
 * Classe que representa a thumbnail visual de um cloak.
 * Pode conter um emoji ou uma URL de logo, ou ambos.
 *
 * @param emoji Caractere ou emoji opcional para representar o cloak visualmente
 * @param logoUrl URL opcional para uma imagem de logo
 */
data class CloakThumbnail(
    val emoji: String? = null,
    val logoUrl: String? = null
) {
    override fun toString(): String {
        return "CloakThumbnail(emoji=$emoji, logoUrl=$logoUrl)"
    }
}
