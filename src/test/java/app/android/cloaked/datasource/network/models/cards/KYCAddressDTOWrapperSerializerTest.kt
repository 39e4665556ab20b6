/*
 * Checks that the registered KYCAddressDTOWrapperSerializer writes a wrapped address as one flat
 * JSON object with snake_case keys such as state_province.
 */
package app.android.cloaked.datasource.network.models.cards

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

class KYCAddressDTOWrapperSerializerTest {
    /**
     * Gson calls the registered serializer whenever it writes a KYCAddressDTOWrapper, so the
     * toJson call below goes through it.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(KYCAddressDTOWrapper::class.java, KYCAddressDTOWrapperSerializer())
        .create()

    @Test
    fun `the address is sent flat, without its empty parts but always with the country`() {
        val json = gson.toJson(
            KYCAddressDTOWrapper(KYCAddressDTO(street = "1 Main St", street2 = "", city = "Springfield", stateCode = "IL", zipCode = null, country = ""))
        )

        // The blank street2 and the null zipCode are dropped but the blank country is kept, and
        // the fields are not nested under a wrapper key.
        assertEquals("""{"street":"1 Main St","city":"Springfield","state_province":"IL","country":""}""", json)
    }
}
