/*
 * One carousel entry: indicator position, media URI and title string resource.
 */
package app.android.cloaked.features.welcome.videocarousal

data class WelcomeMediaItem (
    val indicatorStep : Int,
    val mediaUriPath : String,
    val titleLabel : Int,
){
    companion object {
        val empty = WelcomeMediaItem(0, "", 2131954300)
    }
}
