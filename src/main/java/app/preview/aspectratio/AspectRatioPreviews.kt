/*
 * Builds placeholder layouts in Jetpack Compose for image grids, image and card lists, tags,
 * detail and article pages, and card collections. Every composable lives in one object and reads
 * three shared color fields. updateColors re-derives those fields from AppColors.currentTheme, and
 * most screen-level composables call it first so a theme switch shows up on the next composition.
 * Screen composables paint the page color and outer padding, then delegate to smaller pieces that
 * draw clipped, filled boxes with the imported shimmer modifier. Scrolling is disabled on every
 * lazy container, so the user cannot scroll any of these layouts.
 */
package app.preview.aspectratio

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import logging.Logger
import app.ui.common.AppColors
import app.ui.common.StaggeredLayout
import app.ui.common.LoginResultHolder.ThemeMode
import app.ui.common.shimmer as shimmerEffect

/**
 * Singleton holder, so the color fields are global state shared by every caller and every
 * composition.
 */
object AspectRatioPreviews {


    /**
     * Fill for the placeholder shapes themselves. It also draws the 1dp outline around the cards
     * in GridCardSkeleton and RowCardSkeleton.
     */
    var containerColor: Color = Color.Transparent
    /**
     * Background of the whole page behind the placeholders, applied by the screen-level
     * composables.
     */
    var pageColor: Color = Color.Transparent
    /**
     * Used as the fill behind card-style rows and the header bar, not only as an edge color. It is
     * black in the dark theme and white otherwise.
     */
    var borderColor: Color = Color.Transparent


    /**
     * The fields start transparent, so this runs updateColors on first access to the object, and
     * no caller ever sees the transparent defaults.
     */
    init {
        updateColors()
    }

    // Refreshes the skeleton colors from the current theme.
    fun updateColors() {
        // Dark theme gets gray65 shapes, and any other theme value gets gray235. Each of the three
        // fields uses the same DARK-or-else test.
        containerColor =
            if (AppColors.currentTheme == ThemeMode.DARK) {
                AppColors.gray65
            } else {
                AppColors.gray235
            }

        pageColor =
            if (AppColors.currentTheme == ThemeMode.DARK) {
                AppColors.gray30
            } else {
                AppColors.gray249
            }

        borderColor =
            if (AppColors.currentTheme == ThemeMode.DARK) {
                AppColors.black
            } else {
                AppColors.white
            }
    }

    /**
     * Fixed-column grid of equal placeholder cells. The cell height is a constant 120dp whatever
     * the column count.
     */
    @Composable
    fun ImageGridSkeleton(
        itemCount: Int,
        aspectRatio: Float,
        imageShape: Shape,
        columns: Int,
    ) {

        // Refreshes the shared colors before reading them, so the cells and page match the current
        // theme.
        updateColors()
        Logger.log("Base Library", "aspectRatio - $aspectRatio")
        // Captured once so every cell in this composition uses the same color value.
        val color = containerColor

        Box(
            Modifier
                .fillMaxSize()
                .background(pageColor)
                .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
        ) {
            // With columns = 3 and itemCount = 9, this gives three rows of three cells, and the
            // user cannot scroll it.
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                userScrollEnabled = false
            ) {
                items(itemCount) {
                    // The padding comes before the clip and background, so the 4dp gap stays
                    // uncolored around each cell. Each cell takes 128dp of height: 120 drawn plus
                    // 4 above and 4 below.
                    Box(
                        Modifier
                            .padding(4.dp)
                            .clip(imageShape)
                            .background(color)
                            .height(120.dp)
                            .fillMaxWidth()
                            .shimmerEffect()
                    )
                }
            }
        }
    }

    /**
     * Page wrapper for ImageListSkeleton: it fills the screen with pageColor and insets the list
     * by 16dp on every side.
     */
    @Composable
    fun ImageListSkeletonScreen(
        type: Int,
        aspectRatio: Float,
        imageShape: Shape,
    ) {
        updateColors()
        Box(
            Modifier
                .fillMaxSize()
                .background(pageColor)
                .padding(16.dp)
        ) {
            ImageListSkeleton(type, aspectRatio, imageShape)
        }
    }

    /**
     * Two equal-width 167dp cards. The row's 11dp and each card's 5dp side padding give a 16dp
     * outer margin and a 10dp gap between the cards.
     */
    @Composable
    fun TwoCardRowSkeleton() {
        Row(Modifier.padding(start = 11.dp, top = 0.dp, end = 11.dp, bottom = 0.dp)) {
            Box(
                Modifier
                    .padding(start = 5.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(containerColor)
                    .height(167.dp)
                    .weight(1f)
                    .shimmerEffect()
            )
            Box(
                Modifier
                    .padding(start = 5.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(containerColor)
                    .height(167.dp)
                    .weight(1f)
                    .shimmerEffect()
            )
        }
    }

    /**
     * Ten rows, each a small shimmering icon at the start and a full-width image placeholder whose
     * height comes from the list below. type selects the icon size, the spacing and an optional
     * card background.
     */
    @Composable
    fun ImageListSkeleton(
        type: Int,
        aspectRatio: Float,
        imageShape: Shape,
    ) {

        updateColors()
        val color = containerColor

        Logger.log("Base Library", "aspect Ratio - $aspectRatio")

        // Row heights in dp, used in order, so the list always has ten rows. The first row's image
        // is 63dp tall.
        val heights = mutableStateListOf(63, 117, 99, 141, 106, 71, 120, 89, 114, 141)

        // These defaults equal the type 1 values, so any type not matched below draws exactly like
        // type 1.
        var iconWidth = 28.dp
        var iconHeight = 30.dp
        var itemSpacing = 0.dp
        var contentPadding = 0.dp
        var itemModifier: Modifier = Modifier.fillMaxWidth()

        when (type) {
            1 -> {
                iconWidth = 28.dp
                iconHeight = 30.dp
            }

            // Type 2 uses a thin 4x16 bar with a 16dp gap before the image and no card background.
            2 -> {
                iconWidth = 4.dp
                iconHeight = 16.dp
                itemSpacing = 16.dp
            }

            // Type 3 wraps each row in a borderColor card with rounded corners and 5dp above and
            // below, and uses a 39dp square icon.
            3 -> {
                iconWidth = 39.dp
                iconHeight = 39.dp
                itemSpacing = 16.dp
                itemModifier = Modifier
                    .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 5.dp)
                    .background(borderColor, RoundedCornerShape(10.dp))
                    .fillMaxWidth()
            }

            // Types 4 and 5 draw identically. The 5dp outer padding sits outside the card fill,
            // and contentPadding adds 10dp inside it. A 63dp row therefore takes 63 + 2*10 + 2*5 =
            // 93dp of height.
            4, 5 -> {
                iconWidth = 10.dp
                iconHeight = 10.dp
                itemSpacing = 16.dp
                contentPadding = 10.dp
                itemModifier = Modifier
                    .padding(5.dp)
                    .background(borderColor, RoundedCornerShape(10.dp))
                    .fillMaxWidth()
            }
        }

        // Rows are built from the heights list in order.
        LazyColumn(userScrollEnabled = false) {
            items(heights) { height ->
                Row(itemModifier.padding(contentPadding)) {
                    Box(
                        Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(color)
                            .size(iconWidth, iconHeight)
                            .shimmerEffect()
                    )
                    // weight(1f) gives the image column all the width left after the icon and
                    // itemSpacing.
                    Column(
                        Modifier
                            .padding(start = itemSpacing)
                            .weight(1f)
                    ) {
                        // The list value becomes the placeholder height in dp and is clipped to
                        // imageShape.
                        ImagePlaceholder(height.dp, imageShape)
                    }
                }
            }
        }
    }

    /**
     * Does not call updateColors, so it draws with whatever colors the last updateColors call set.
     * CardListSkeletonScreen refreshes them just before calling it.
     */
    @Composable
    fun CardListSkeleton(type: Int) {
        val color = containerColor

        // Filled by the branch below, so its length depends on type.
        val heights = mutableStateListOf<Int>()

        var iconWidth = 23.dp
        var iconHeight = 35.dp
        var itemSpacing = 0.dp
        var itemModifier: Modifier = Modifier.fillMaxWidth()

        // Type 2 gives five card-style rows with a 35dp square icon. Any other type gives ten
        // plain rows with a 23x35 icon.
        if (type == 2) {
            heights.addAll(listOf(117, 92, 143, 106, 63))
            iconWidth = 35.dp
            iconHeight = 35.dp
            itemSpacing = 16.dp
            itemModifier = Modifier
                .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 5.dp)
                .background(borderColor, RoundedCornerShape(10.dp))
                .fillMaxWidth()
        } else {
            // Same ten heights as ImageListSkeleton, so both list styles line up row for row.
            heights.addAll(listOf(63, 117, 99, 141, 106, 71, 120, 89, 114, 141))
        }

        LazyColumn(userScrollEnabled = false) {
            items(heights) { height ->
                Row(itemModifier.padding(bottom = itemSpacing)) {
                    Box(
                        Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(color)
                            .size(iconWidth, iconHeight)
                            .shimmerEffect()
                    )
                    // The bar's height comes from the list value, and weight(1f) stretches it
                    // across the rest of the row after the icon and the 8dp gap.
                    Box(
                        Modifier
                            .padding(start = 8.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(color)
                            .height(height.dp)
                            .weight(1f)
                            .shimmerEffect()
                    )
                }
            }
        }
    }

    /**
     * Refreshes colors, paints the page and pads 20dp on each side before drawing the card list.
     */
    @Composable
    fun CardListSkeletonScreen(type: Int) {
        updateColors()
        Box(
            Modifier
                .fillMaxSize()
                .background(pageColor)
                .padding(20.dp)
        ) {
            Column {
                CardListSkeleton(type)
            }
        }
    }

    @Composable
    fun TextBlockSkeleton() {
        // Title bar, three full-width lines, then a narrower closing line.
        Column(Modifier.padding(start = 16.dp, top = 33.dp, end = 16.dp, bottom = 33.dp)) {

            Box(Modifier.align(Alignment.CenterHorizontally)) {
                // The 79dp side padding makes the title bar 158dp narrower than the text lines
                // below it.
                Box(
                    Modifier
                        .padding(start = 79.dp, top = 0.dp, end = 79.dp, bottom = 20.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(containerColor)
                        .height(11.dp)
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .shimmerEffect()
                )
            }

            Box(
                Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 13.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(containerColor)
                    .height(9.dp)
                    .fillMaxWidth()
                    .shimmerEffect()
            )
            Box(
                Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 13.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(containerColor)
                    .height(9.dp)
                    .fillMaxWidth()
                    .shimmerEffect()
            )
            Box(
                Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 13.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(containerColor)
                    .height(9.dp)
                    .fillMaxWidth()
                    .shimmerEffect()
            )
            Box(
                Modifier
                    .padding(start = 46.dp, top = 0.dp, end = 46.dp, bottom = 0.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(containerColor)
                    .height(9.dp)
                    .fillMaxWidth()
                    .shimmerEffect()
            )
        }
    }

    /**
     * Full-width 257dp block. It refreshes the colors itself, so it can be used on its own.
     */
    @Composable
    fun LargeBlockSkeleton() {
        updateColors()
        Box(
            Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(containerColor)
                .height(257.dp)
                .fillMaxWidth()
                .shimmerEffect()
        )
    }

    @Composable
    fun TextLineSkeleton() {
        updateColors()
        Box(
            Modifier
                .clip(RoundedCornerShape(4.dp))
                .background(containerColor)
                .height(9.dp)
                .fillMaxWidth()
                .shimmerEffect()
        )
    }

    /**
     * Fixed 250dp width, so on screens narrower than that plus padding it is constrained by the
     * parent.
     */
    @Composable
    fun ShortTextLineSkeleton() {
        updateColors()
        Box(
            Modifier
                .clip(RoundedCornerShape(4.dp))
                .background(containerColor)
                .height(9.dp)
                .width(250.dp)
                .shimmerEffect()
        )
    }

    @Composable
    fun TitleLineSkeleton() {
        updateColors()
        Box(
            Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(containerColor)
                .height(11.dp)
                .width(185.dp)
                .shimmerEffect()
        )
    }

    /**
     * Twenty-four tag pills, each 24dp tall, with the fixed widths below, all passed as content to
     * StaggeredLayout.StaggeredColumns.
     */
    @Composable
    fun StaggeredTagsSkeleton() {

        val tagWidths = mutableStateListOf(
            72, 82, 82, 88, 88, 122, 56, 84, 109, 97,
            84, 85, 72, 82, 82, 88, 88, 119, 56, 84,
            109, 97, 87, 81
        )

        // Reads containerColor without refreshing it; TagsSkeletonScreen calls updateColors before
        // this runs.
        StaggeredLayout.StaggeredColumns(
            Modifier.background(Color.Transparent),
            Alignment.Start,
            10.dp,
            10.dp
        ) {
            tagWidths.forEach { width ->
                Box(
                    Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(containerColor)
                        .size(width.dp, 24.dp)
                        .shimmerEffect()
                )
            }
        }
    }

    /**
     * Ten pills stacked vertically, with widths reused from the list row heights. Each is inset
     * 35dp on both sides with an 8dp gap below.
     */
    @Composable
    fun TagListSkeleton() {

        val tagWidths = mutableStateListOf(63, 117, 99, 141, 106, 71, 120, 89, 114, 141)

        val itemHeight = 24.dp
        val horizontalPadding = 35.dp
        val topPadding = 0.dp

        LazyColumn(userScrollEnabled = false) {
            // size sets the exact pill width, so a 63 entry draws a 63dp by 24dp pill whatever the
            // available width.
            items(tagWidths) { width ->
                Box(
                    Modifier
                        .padding(
                            start = horizontalPadding,
                            top = topPadding,
                            end = horizontalPadding,
                            bottom = 8.dp
                        )
                        .clip(RoundedCornerShape(6.dp))
                        .background(containerColor)
                        .size(width.dp, itemHeight)
                        .shimmerEffect()
                )
            }
        }
    }

    @Composable
    fun TagsSkeletonScreen(staggered: Boolean) {
        updateColors()
        Box(
            Modifier
                .fillMaxSize()
                .background(pageColor)
                .padding(20.dp)
        ) {
            Column {
                // false picks the vertical list and true picks the staggered layout. Both sit
                // inside the same padded page.
                if (!staggered) {
                    TagListSkeleton()
                } else {
                    StaggeredTagsSkeleton()
                }
            }
        }
    }

    @Composable
    fun HeaderBarSkeleton() {
        // borderColor fills the bar behind the padding, so the 24dp vertical padding is colored as
        // well.
        Row(
            Modifier
                .background(borderColor)
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp)
                .fillMaxWidth()
        ) {
            // The weighted box takes all the free width, so the title pill stays at the start and
            // the three small pills are pushed to the end.
            Box(Modifier.weight(1f)) {
                Box(
                    Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(containerColor)
                        .size(80.dp, 12.dp)
                        .shimmerEffect()
                )
            }

            Box(
                Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 13.dp, bottom = 0.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(containerColor)
                    .size(27.dp, 12.dp)
                    .shimmerEffect()
            )
            Box(
                Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 13.dp, bottom = 0.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(containerColor)
                    .size(27.dp, 12.dp)
                    .shimmerEffect()
            )
            // The last pill has no end padding, so the row of three has 13dp gaps between pills
            // and none after the final one.
            Box(
                Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(containerColor)
                    .size(27.dp, 12.dp)
                    .shimmerEffect()
            )
        }
    }

    /**
     * Does not call updateColors, and neither do the pieces it uses, so it relies on colors set
     * earlier, for example by the object's init. The column is not full-size, so pageColor only
     * shows behind the content.
     */
    @Composable
    fun DetailSkeletonScreen() {
        Column(Modifier.background(pageColor)) {
            HeaderBarSkeleton()
            // Unclipped 281dp full-width block between the header and the text, with square
            // corners.
            Box(
                Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .background(containerColor)
                    .height(281.dp)
                    .fillMaxWidth()
                    .shimmerEffect()
            )
            TextBlockSkeleton()
            TwoCardRowSkeleton()
        }
    }

    @Composable
    fun ArticleSkeletonScreen() {
        updateColors()
        Box(
            Modifier
                .fillMaxSize()
                .background(pageColor)
                .padding(start = 16.dp, top = 27.dp, end = 16.dp, bottom = 16.dp)
        ) {
            // Spacer with padding on all sides gives twice the padding as a gap: 10dp padding
            // gives 20dp between items, and 7dp gives 14dp.
            Column(Modifier.align(Alignment.TopCenter)) {
                TitleLineSkeleton()
                Spacer(Modifier.padding(10.dp))
                TextLineSkeleton()
                Spacer(Modifier.padding(7.dp))
                TextLineSkeleton()
                Spacer(Modifier.padding(7.dp))
                ShortTextLineSkeleton()
                Spacer(Modifier.padding(10.dp))
                LargeBlockSkeleton()
                Spacer(Modifier.padding(10.dp))
                TextLineSkeleton()
                Spacer(Modifier.padding(7.dp))
                TextLineSkeleton()
                Spacer(Modifier.padding(7.dp))
                TextLineSkeleton()
                Spacer(Modifier.padding(7.dp))
                TextLineSkeleton()
                Spacer(Modifier.padding(7.dp))
                ShortTextLineSkeleton()
                Spacer(Modifier.padding(10.dp))

                // Three equal cards. Each 5dp-padded Spacer in the row adds 10dp of horizontal
                // gap.
                Row(
                    Modifier
                        .height(115.dp)
                        .fillMaxWidth()
                ) {
                    Box(
                        Modifier
                            .clip(RoundedCornerShape(10.dp))
                            .background(containerColor)
                            .height(115.dp)
                            .weight(1f)
                            .shimmerEffect()
                    )
                    Spacer(Modifier.padding(5.dp))
                    Box(
                        Modifier
                            .clip(RoundedCornerShape(10.dp))
                            .background(containerColor)
                            .height(115.dp)
                            .weight(1f)
                            .shimmerEffect()
                    )
                    Spacer(Modifier.padding(5.dp))
                    Box(
                        Modifier
                            .clip(RoundedCornerShape(10.dp))
                            .background(containerColor)
                            .height(115.dp)
                            .weight(1f)
                            .shimmerEffect()
                    )
                }
            }
        }
    }

    /**
     * Ten cards in both modes: a two-column grid gives five rows of GridCardSkeleton, and a list
     * gives ten RowCardSkeletons.
     */
    @Composable
    fun CardCollectionSkeletonScreen(grid: Boolean) {
        updateColors()
        Box(
            Modifier
                .fillMaxSize()
                .background(pageColor)
                .padding(start = 5.dp, top = 0.dp, end = 5.dp, bottom = 10.dp)
        ) {
            Column {
                if (grid) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize(),
                        userScrollEnabled = false
                    ) {
                        items(10) {
                            GridCardSkeleton()
                        }
                    }
                } else {
                    LazyColumn(userScrollEnabled = false) {
                        items(10) {
                            RowCardSkeleton()
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun GridCardSkeleton() {
        updateColors()
        // The clip is applied before the padding, while the fill and border carry their own
        // rounded shape. The 10dp bottom padding therefore stays outside the card and separates
        // grid rows.
        Box(
            Modifier
                .clip(RoundedCornerShape(10.dp))
                .padding(start = 5.dp, top = 0.dp, end = 5.dp, bottom = 10.dp)
                .wrapContentHeight()
                .background(borderColor, RoundedCornerShape(10.dp))
                .border(1.dp, containerColor, RoundedCornerShape(10.dp))
        ) {
            Column {
                // The image area at the top of the card is clipped separately, so its corners
                // round inside the card outline.
                Box(
                    Modifier
                        .height(130.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(containerColor)
                        .shimmerEffect()
                )
                Box(
                    Modifier
                        .padding(start = 10.dp, top = 16.dp, end = 10.dp, bottom = 0.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(containerColor)
                        .size(114.dp, 9.dp)
                        .shimmerEffect()
                )
                Box(
                    Modifier
                        .padding(start = 10.dp, top = 13.dp, end = 10.dp, bottom = 0.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(containerColor)
                        .height(7.dp)
                        .fillMaxWidth()
                        .shimmerEffect()
                )
                Box(
                    Modifier
                        .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 0.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(containerColor)
                        .height(7.dp)
                        .fillMaxWidth()
                        .shimmerEffect()
                )
                // The 22dp bottom padding sets the space between the last line and the card's
                // lower edge.
                Box(
                    Modifier
                        .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 22.dp)
                        .clip(RoundedCornerShape(3.dp))
                        .background(containerColor)
                        .size(130.dp, 7.dp)
                        .shimmerEffect()
                )
            }
        }
    }

    @Composable
    fun RowCardSkeleton() {
        updateColors()
        // The first padding adds a 10dp gap below each card outside its fill and border. The
        // trailing 14dp padding insets the content inside them.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
                .background(borderColor, RoundedCornerShape(10.dp))
                .border(1.dp, containerColor, RoundedCornerShape(10.dp))
                .padding(14.dp)
        ) {
            Row(
                Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .background(Color.Transparent, RoundedCornerShape(10.dp))
                    .align(Alignment.Center)
            ) {
                // The text column takes the width left of the 80dp thumbnail. Its 10dp end padding
                // separates the two.
                Column(
                    Modifier
                        .padding(start = 0.dp, top = 10.dp, end = 10.dp, bottom = 0.dp)
                        .weight(1f)
                ) {
                    Box(
                        Modifier
                            .padding(bottom = 13.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(containerColor)
                            .size(158.dp, 9.dp)
                            .shimmerEffect()
                    )
                    // Fixed 250dp bars can be wider than the weighted column on narrow screens, in
                    // which case the column's constraints limit them.
                    Box(
                        Modifier
                            .padding(bottom = 10.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(containerColor)
                            .size(250.dp, 7.dp)
                            .shimmerEffect()
                    )
                    Box(
                        Modifier
                            .padding(bottom = 10.dp)
                            .clip(RoundedCornerShape(3.dp))
                            .background(containerColor)
                            .size(250.dp, 7.dp)
                            .shimmerEffect()
                    )
                    Box(
                        Modifier
                            .clip(RoundedCornerShape(3.dp))
                            .background(containerColor)
                            .size(195.dp, 7.dp)
                            .shimmerEffect()
                    )
                }

                Box(
                    Modifier
                        .clip(RoundedCornerShape(10.dp))
                        .background(containerColor)
                        .size(80.dp, 80.dp)
                        .shimmerEffect()
                )
            }
        }
    }

    /**
     * The clip comes before the background, so both the fill and the shimmer layer take the shape.
     */
    @Composable
    fun ImagePlaceholder(height: Dp, shape: Shape) {
        // Refreshes the colors so the placeholder draws correctly on its own, outside the list
        // composables.
        updateColors()
        val color = containerColor
        Box(
            Modifier
                .height(height)
                .fillMaxWidth()
                .clip(shape)
                .background(color)
                .shimmerEffect()
        )
    }

    // Oval centred in the available size, as large as fits with the given width/height ratio.
    class AspectRatioOvalShape(val aspectRatio: Float) : Shape {

        /**
         * Picks the largest oval with width/height equal to aspectRatio that fits, then centres
         * it. For a 200x100 size and ratio 1: 200/1 > 100, so the oval is 100x100 in Rect(50, 0,
         * 150, 100).
         */
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density
        ): Outline {
            val ovalHeight: Float
            val ovalWidth: Float
            // True when the width would need more height than is available, so the height limits
            // the oval. For a 100x200 size and ratio 2: 50 is not > 200, so the oval is 100 wide,
            // 50 tall, and spans top 75 to bottom 125.
            if (size.width / aspectRatio > size.height) {
                ovalHeight = size.height
                ovalWidth = aspectRatio * ovalHeight
            } else {
                ovalWidth = size.width
                ovalHeight = ovalWidth / aspectRatio
            }

            val path = Path()
            // The Rect is built from the centre outward, so any leftover space is split equally on
            // both sides of each axis.
            path.addOval(
                Rect(
                    (size.width - ovalWidth) / 2.0f,
                    (size.height - ovalHeight) / 2.0f,
                    (size.width + ovalWidth) / 2.0f,
                    (size.height + ovalHeight) / 2.0f
                )
            )
            // Returned as a generic path outline, so clipping, backgrounds and borders that take
            // this shape all follow the oval.
            return Outline.Generic(path)
        }
    }
}
