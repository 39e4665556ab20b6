/*
 * Holds a shadow's color plus radius, x and y values, which default to 0.0 when omitted.
 */
package com.seldevel.data.remote.seldevel.response.styling

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class StyleShadowResponse(public val color: StyleColorResponse,
        public val radius: Double = 0.0, public val x: Double = 0.0, public val y: Double = 0.0)
