package app.category

/** The answer to the splash's bookmark replay as its callbacks read it: `data.posts`, each with a `post_id`. */
class CmsBaseResponse<T>(val data: PostsData<T>? = null)

/**
 * Every field defaults to null, so a missing key leaves it null.
 */
class PostsData<T>(val posts: T? = null)

class RemovePost(val post_id: String? = null)

class Post(val post_id: String? = null)
