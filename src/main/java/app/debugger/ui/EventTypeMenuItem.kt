/*
 * Row content for one menu entry: an icon and title for the given EventType, both coloured by
 * colorState. Because colorState.value is read here, a colour change recomposes both the tint and
 * the text colour.
 */
package app.debugger.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.debugger.toast.EventType
import app.debugger.toast.getTitleString
import app.debugger.toast.icon

class EventTypeMenuItem(
  val eventType: EventType,
  val colorState: State<Color>,
) : @Composable (RowScope.() -> Unit) {

  @Composable
  override fun invoke(p1: RowScope) {
    with(p1){
    // The padding wraps the 24dp size, so the image slot is 48dp tall; ContentScale.Inside never
    // enlarges the icon.
    Image(
      painter = painterResource(eventType.icon()),
      contentDescription = LocalContext.current.getString(
        R.string.debugger_content_desc_icon,
      ),
      modifier = Modifier
        .padding(
          vertical = 12.dp,
        )
        .size(24.dp),
      contentScale = ContentScale.Inside,
      colorFilter = ColorFilter.tint(colorState.value),
    )

    // Width is fixed at 160dp and the 20dp start padding is taken from it, leaving 140dp for the
    // text.
    Text(
      text = LocalContext.current.getString(eventType.getTitleString()),
      modifier = Modifier
        .width(160.dp)
        .padding(
          start = 20.dp,
        ),
      color = colorState.value,
    )
  }
  }
}
