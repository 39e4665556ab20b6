/*
 * Renders one category card in Compose. CategoryCard collects the holder's item list, resolves a
 * title from the holder's concrete type, packs both into a CategoryCardState, and picks a flat
 * Surface or an elevated Card by the holder's isDynamic flag. Both card styles hand off to
 * CategoryCardContent, which draws a header above a lazy list. Only a
 * CustomCategoryCardStateHolder yields a non-null Category. That category is what enables the
 * header's edit button and the trailing add button, so built-in folders get neither.
 */
package app.android.cloaked.features.categories

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.design.themes.cloakedTheme
import app.android.cloaked.features.design.themes.colorForTheme
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun CategoryCard(
  modifier: Modifier,
  state: CategoryCardStateHolder,
  actions: IdentityCategoriesActions,
) {
  // The collected value can be null, for example before anything is emitted. orEmpty below turns
  // that into an empty list, so the card still draws its header with no rows.
  val listItems by state.listItems.collectStateDestinationStarted()
  
  // The safe cast leaves this null for every built-in holder type. Downstream, null means no edit
  // icon and no add button.
  val category = (state as? CustomCategoryCardStateHolder)?.category
  
  val context = LocalContext.current
  // Custom categories show their stored name, and each built-in folder shows a string resource.
  // Any other CategoryCardStateHolder subtype throws here during composition, so a new subtype
  // needs its own branch.
  val cardTitle = when (state) {
    is CustomCategoryCardStateHolder    -> state.category.name
    is UnreadCategoryCardStateHolder    -> context.getString(R.string.short_unread_folder_name)
    is PendingCategoryCardStateHolder   -> context.getString(R.string.short_content_requests_folder_name)
    is FavoritesCategoryCardStateHolder -> context.getString(R.string.favorites)
    is MutedCategoryCardStateHolder     -> context.getString(R.string.short_muted_folder_name)
    else -> error("Unknown CategoryCardStateHolder type")
  }
  
  // A true flag selects the flat Surface style and false selects the elevated Card. Both get the
  // same content.
  val isDynamic = state.isDynamic
  val cardState = CategoryCardState(
    listItems = listItems.orEmpty(),
    customCategory = category,
    cardTitle = cardTitle,
    isDynamicCategory = isDynamic,
  )
  
  if (isDynamic)
    FlatCategoryCard(modifier, cardState, actions)
  else
    RegularCategoryCard(modifier, cardState, actions)
}

@Composable
fun CategoryCardHeader(
  title: String,
  onEditClick: (() -> Unit)? = null
) {
  Column {
    Row(
      modifier = Modifier.height(40.dp).fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        modifier = Modifier.weight(1f),
        text = title,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyles.titleMedium
      )
      
      Spacer(modifier = Modifier.width(8.dp))
      
      // The 8dp spacer above is laid out even when this icon is absent, so the title never runs to
      // the edge. The icon has no content description.
      if (onEditClick != null) {
        IconButton(onClick = onEditClick) {
          Icon(
            painter = painterResource(id = R.drawable.edit_category),
            contentDescription = null,
          )
        }
      }
    }
    Spacer(modifier = Modifier.height(20.dp))
  }
}

@Composable
fun CategoryList(
  items: List<CategoryItemUiModel>,
  actions: IdentityCategoriesActions,
  category: Category?
) {
  LazyColumn(
    contentPadding = PaddingValues(horizontal = 4.dp, vertical = 8.dp),
    verticalArrangement = Arrangement.spacedBy(4.dp)
  ) {
    // Rows are keyed by identityId so Compose keeps per-row state when the list changes. Two items
    // with the same identityId in one list make LazyColumn throw.
    items(
      items = items,
      key = { it.identityId },
    ) { item ->
      CategoryListItem(item = item, actions = actions)
    }
    
    // Custom categories end their list with a button for adding items
    if (category != null) {
      // This is appended after all keyed rows without a key of its own. It therefore always sits
      // last, even when items is empty.
      item { AddToCategoryButton(onClick = { actions.onAddToCategory(category) }) }
    }
  }
}

@Composable
fun FlatCategoryCard(
  modifier: Modifier,
  state: CategoryCardState,
  actions: IdentityCategoriesActions,
) {
  // The shape percent applies to the shorter side. A 100dp-tall card gets 30dp corner radii.
  Surface(
    modifier = modifier,
    shape = RoundedCornerShape(30),
    color = colorForTheme(Colors.DynamicCategoryCardBackground.dynamicCardLight, Colors.DynamicCategoryCardBackground.dynamicCardDark, false)
  ) {
    CategoryCardContent(state, actions)
  }
}

@Composable
fun RegularCategoryCard(
  modifier: Modifier,
  state: CategoryCardState,
  actions: IdentityCategoriesActions,
) {
  // This matches FlatCategoryCard's shape, but adds default Card elevation and uses a different
  // background color pair.
  Card(
    modifier = modifier,
    shape = RoundedCornerShape(30),
    colors = CardDefaults.cardColors(containerColor = colorForTheme(Colors.CategoryCardBackground.categoryCardLight, Colors.CategoryCardBackground.categoryCardDark, false)),
    elevation = CardDefaults.cardElevation()
  ) {
    CategoryCardContent(state, actions)
  }
}

@Composable
fun AddToCategoryButton(onClick: () -> Unit) {
  Surface(
    shape = RoundedCornerShape(8),
    color = Colors.Primary.color()
  ) {
    // clickable comes before padding, so the padded area around the icon and text also responds to
    // taps.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .clickable { onClick() }
        .padding(start = 10.dp, top = 10.dp, end = 4.dp, bottom = 10.dp),
      verticalAlignment = Alignment.CenterVertically
    ) {
      // One lookup serves as both the icon's accessibility label and, uppercased, the visible
      // button text.
      val text = stringResource(R.string.add)
      Icon(
        imageVector = Icons.Default.Add,
        contentDescription = text,
        modifier = Modifier.size(24.dp).padding(4.dp),
      )
      Spacer(modifier = Modifier.width(8.dp))
      Text(
        modifier = Modifier.weight(1f),
        text = text.uppercase(),
        style = TextStyles.button
      )
    }
  }
}

@Composable
fun CategoryCardContent(
  state: CategoryCardState,
  actions: IdentityCategoriesActions
) {
  val category = state.customCategory
  Box(Modifier.fillMaxSize().padding(horizontal = 12.dp)) {
    Column(Modifier.fillMaxSize()) {
      CategoryCardHeader(
        title = state.cardTitle,
        onEditClick = category?.let { { actions.onCategoryEdit(it) } }
      )
      
      CategoryList(
        items = state.listItems,
        actions = actions,
        category = category
      )
    }
  }
}

/**
 * Shows the header with an edit icon, the layout a custom category gets.
 */
@Preview
@Composable
private fun CategoryCardPreview() {
  cloakedTheme {
    CategoryCardHeader(title = "Category", onEditClick = {})
  }
}

/**
 * Shows the header without an edit icon, as built-in folders render it.
 */
@Preview
@Composable
private fun DynamicCollapsedCategoryCardPreview() {
  cloakedTheme {
    CategoryCardHeader(title = "Category")
  }
}
