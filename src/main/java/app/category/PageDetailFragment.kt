/*
 * Draws one CMS page in two steps. It first uses the entry that APIData.instance.pageList holds
 * under the "pageId" argument. It then uses each pageResult the view model posts after
 * getPageDetails, which runs on view creation and again in onNetworkAvailable. Success data is
 * stored in page, and the success flag goes to ProgressVisibilityHandler. showPage turns a page
 * into a title, a resolved image and text blocks for AMSPageDetailView, whose video taps come back
 * to onVideoPlay.
 */
package app.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.databinding.FragmentPageDetailBinding
import app.network.ComponentFactory
import app.network.PagesResult
import app.pages.PageDetailListener
import app.repository.SplashRepository
import app.splash.tasks.SplashViewModel
import app.telnevik.android.network.APIData
import app.telnevik.android.network.response.GetAllPagesResponseList
import blocks.PageBlock
import com.appmysite.baselibrary.custompages.AMSPageDetailView

/**
 * One page of the CMS: shown at once from the page list's shared map, then loaded again (from the API, or
 * offline from the Room cache) and drawn anew.
 */
class PageDetailFragment : BaseFragment<SplashViewModel, FragmentPageDetailBinding, SplashRepository>(),
    PageDetailListener {

    /**
     * The latest successfully loaded page; it stays null until a PagesSuccess arrives.
     */
    private var page: GetAllPagesResponseList? = null

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentPageDetailBinding =
        FragmentPageDetailBinding.inflate(inflater, parent, false)

    override fun createRepository(): SplashRepository =
        SplashRepository(ComponentFactory.createApi(), database, networkManager)

    fun getContentView(): AMSPageDetailView = binding.pageDetailView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getContentView().listener = this
        LoginTokenSetter(this).run()
        // An absent argument becomes "", which finds nothing in the map yet is still sent to
        // getPageDetails.
        val pageId = arguments?.getString("pageId") ?: ""
        APIData.instance.pageList[pageId]?.let { showPage(it) }

        // A loaded page clears and redraws the content; a failure keeps what is shown.
        viewModel.pageResult.observe(viewLifecycleOwner) { result ->
            if (result is PagesResult.PagesSuccess) page = result.data
            // The handler gets whether this result succeeded; its callback draws page only when
            // given true, and page!! throws if that happens before any success has set it.
            ProgressVisibilityHandler(this) { loaded -> if (loaded) showPage(page!!) }(result is PagesResult.PagesSuccess)
        }
        viewModel.getPageDetails(APIData.instance.getMasterToken(requireContext()), pageId)
    }

    private fun showPage(item: GetAllPagesResponseList) {
        // Each block keeps the text of the first non-null field among heading, title, paragraph
        // and code: a value with only a paragraph shows that paragraph, while one with none of
        // them, or no value at all, gives a block with null text.
        val blocks = item.content.orEmpty().sortedWith(PositionComparator()).map {
            val value = it.value
            PageBlock(null, (value?.heading ?: value?.title ?: value?.paragraph ?: value?.code)?.text)
        }
        // An empty or null sourceFile gives no image; only a non-empty one is passed to
        // resolveImage.
        val image = item.sourceFile?.takeIf { it.isNotEmpty() }?.let { APIData.instance.resolveImage(it) }
        getContentView().showPage(item.title ?: "", image, blocks)
    }

    override fun onNetworkAvailable() {
        viewModel.getPageDetails(APIData.instance.getMasterToken(requireContext()), arguments?.getString("pageId") ?: "")
    }

    override fun onBackPressed() {
        handleBackPress()
    }

    override fun onVideoPlay(url: String, title: String, autoPlay: Boolean) {
        // An empty link opens nothing.
        if (url.isEmpty()) return
        addFragment(WebViewFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putBoolean("fromBottom", false)
            }
        })
    }
}
