package app.category

/**
 * The splash's bookmark replay callbacks. SplashViewModel hands on only whether bookmarks/add or bookmarks/remove
 * succeeded, not the answer (whose body lists no posts), so they get no response, or one without posts.
 */
interface RequestPostsCallback : (Any?) -> Unit {
    fun onComplete(response: CmsBaseResponse<List<Post>>, isSuccess: Boolean)

    /**
     * Only a Boolean true counts as success, and the response always carries an empty post list.
     */
    override fun invoke(result: Any?) = onComplete(CmsBaseResponse(PostsData(emptyList())), result == true)
}

interface RequestRemoveBookmark : (Boolean) -> Unit {
    fun onComplete(response: CmsBaseResponse<List<RemovePost>>?, isSuccess: Boolean)

    /**
     * The remove callback always receives a null response.
     */
    override fun invoke(isSuccess: Boolean) = onComplete(null, isSuccess)
}
