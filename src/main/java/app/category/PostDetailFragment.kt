package app.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.config.AppConfig
import app.databinding.FragmentPageDetailBinding
import app.network.ComponentFactory
import app.network.PagesResult
import app.pages.PageDetailListener
import app.repository.SplashRepository
import app.splash.tasks.SplashViewModel
import app.telnevik.android.network.APIData
import app.telnevik.android.network.response.GetAllPagesResponseList
import app.telnevik.android.ui.activities.GalleryActivity
import blocks.PageBlock

/**
 * One post ("postId"): shown at once from the post list's shared map, then loaded by its slug (from the API, or
 * offline from the Room cache) and drawn anew.
 */
class PostDetailFragment : BaseFragment<SplashViewModel, FragmentPageDetailBinding, SplashRepository>(),
    PageDetailListener {

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentPageDetailBinding =
        FragmentPageDetailBinding.inflate(inflater, parent, false)

    override fun createRepository(): SplashRepository =
        SplashRepository(ComponentFactory.createApi(), database, networkManager)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.pageDetailView.listener = this
        val postId = arguments?.getString("postId") ?: ""
        // The cached copy is shown at once and supplies the slug for the load. Without it, the
        // postId itself is sent as the slug.
        val cached = APIData.instance.cachedPosts[postId]
        cached?.let { showPost(it) }
        // Offline with nothing cached the post comes back empty (no id): what is shown stays.
        viewModel.postResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            // The progress bar hides for any result, but only a success with a post id redraws.
            if (result is PagesResult.PagesSuccess) result.data?.takeIf { it.id != null }?.let { showPost(it) }
        }
        viewModel.getPost(AppConfig.masterToken, cached?.slug ?: postId)
    }

    /**
     * The post last drawn, kept for the gallery. It stays null until the first post is shown.
     */
    private var shownPost: GetAllPagesResponseList? = null

    private fun showPost(post: GetAllPagesResponseList) {
        shownPost = post
        val blocks = post.content.orEmpty().sortedWith(PositionComparator()).map {
            val value = it.value
            PageBlock(null, (value?.heading ?: value?.title ?: value?.paragraph ?: value?.code)?.text)
        }
        // The featured media's file wins over the post's own, and an empty name counts as no
        // image.
        val image = (post.featuredMedia?.sourceFile ?: post.sourceFile)?.takeIf { it.isNotEmpty() }
        binding.pageDetailView.showPage(post.title ?: "", image?.let { APIData.instance.resolveImage(it) }, blocks)
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    // The blocks of a post carry no video link.
    override fun onVideoPlay(url: String, title: String, autoPlay: Boolean) {}

    // The post's image opens the gallery of its images (admin's GalleryActivity).
    override fun onImageClick(url: String) {
        // Until a post has been shown, a tap does nothing.
        shownPost?.let { GalleryActivity.open(requireContext(), it, url) }
    }
}
