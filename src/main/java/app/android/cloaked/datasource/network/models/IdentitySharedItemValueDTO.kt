/*
 * Common sealed type of the text and address item DTOs.
 */
package app.android.cloaked.datasource.network.models

sealed interface IdentitySharedItemValueDTO
