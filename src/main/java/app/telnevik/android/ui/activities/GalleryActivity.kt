/*
 * Shows a post's image URLs full screen. open packs the list and the start position into extras,
 * onCreate reads them into fields, and the pager adapter makes one ImageView per page, which Coil
 * loads from its URL. currentIndex links pager and thumbnail strip: the pager writes it on each
 * page change, and the strip, reading it as Compose state, recomposes.
 */
package app.telnevik.android.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.callbacks.ActionClickListener
import app.callbacks.GalleryContent
import app.callbacks.GalleryInsetsListener
import app.telnevik.android.R
import app.telnevik.android.network.APIData
import app.telnevik.android.network.response.GetAllPagesResponseList
import coil.load
import kotlin.jvm.internal.Ref

/**
 * Full-screen gallery of a post's images: a pager of the images, a strip of thumbnails (GalleryContent) that follows
 * the pager and jumps to the tapped image, and a close button.
 * Extras: "images" (ArrayList<String> of URLs), "position" (the image shown first), "shape" (thumbnail shape style).
 */
class GalleryActivity : AppCompatActivity() {
    /**
     * Empty when the shape extra is absent, which is always the case for galleries started by
     * open.
     */
    var shapeStyle = ""
    /**
     * Empty when the images extra is absent; the pager then has no pages.
     */
    var images: List<String> = emptyList()
    // Compose state, so the thumbnail strip scrolls to the image the pager shows.
    var currentIndex by mutableIntStateOf(0)
    /**
     * Set in onCreate; reading it earlier throws.
     */
    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is drawn behind the system bars; the insets listener on gallery_root deals with
        // them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_gallery)
        images = intent.getStringArrayListExtra("images").orEmpty()
        shapeStyle = intent.getStringExtra("shape").orEmpty()
        currentIndex = intent.getIntExtra("position", 0)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.gallery_root)!!, GalleryInsetsListener(Ref.IntRef()))
        findViewById<View>(R.id.gallery_close)!!.setOnClickListener(ActionClickListener(this, 0))
        viewPager = findViewById<ViewPager>(R.id.gallery_pager)!!
        viewPager.adapter = ImagePagerAdapter()
        // Must follow the adapter assignment: ViewPager ignores a current item set while it has no
        // adapter or no pages, and an index past the end is clamped to the last page.
        viewPager.currentItem = currentIndex
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Writing the Compose state here is what moves the strip's selection to the swiped
                // image.
                currentIndex = position
            }
        })
        findViewById<ComposeView>(R.id.gallery_thumbnails)!!.setContent { GalleryContent(this)(currentComposer, 0) }
    }

    inner class ImagePagerAdapter : PagerAdapter() {
        override fun getCount() = images.size

        /**
         * Each page's key object is its own ImageView, so identity comparison finds it.
         */
        override fun isViewFromObject(view: View, item: Any) = view === item

        /**
         * ViewPager creates only the pages near the current one, by default one on each side, and
         * destroyItem drops them again as the user swipes.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(container.context)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            image.contentDescription = images[position]
            image.load(images[position])
            container.addView(image)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    companion object {
        const val GALLERY_FLAG = 0

        /** Opens the gallery of [post]'s images (its featured image, then its own image) at [url]. */
        fun open(context: Context, post: GetAllPagesResponseList, url: String) {
            // Featured image first, then the post's own file. Nulls and empty strings are dropped
            // and duplicates removed after resolving, so a post whose two files resolve to the
            // same URL gets one page.
            val images = listOfNotNull(post.featuredMedia?.sourceFile, post.sourceFile)
                .filter { it.isNotEmpty() }.map { APIData.instance.resolveImage(it) }.distinct()
            // A url not in the list gives indexOf -1, raised to 0. For images [A, B], url B opens
            // page 1 and url C opens page 0.
            context.startActivity(
                Intent(context, GalleryActivity::class.java)
                    .putStringArrayListExtra("images", ArrayList(images))
                    .putExtra("position", images.indexOf(url).coerceAtLeast(0))
            )
        }
    }
}
