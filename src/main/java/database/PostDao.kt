/*
 * A Room DAO for the offline cache of categories, pages, page details, posts, post details,
 * attributes and tags. Reads return whole rows, either all of a table or those matching an id,
 * slug or tag name. Every insert uses REPLACE, so a row whose key is already stored is deleted and
 * written again.
 */
package database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.db.AttributeEntity
import app.db.PostDetailEntity
import app.db.PostEntity
import app.telnevik.android.entity.CategoryEntity
import app.telnevik.android.entity.PageDetailEntity
import db.PageEntity
import db.TagEntity

/** The offline cache of the repositories: a fresh server answer replaces the stored row. */
@Dao
interface PostDao {
    @Query("SELECT * FROM categories")
    fun getCategories(): List<CategoryEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategories(categories: List<CategoryEntity>)

    @Query("SELECT * FROM pages")
    fun getPages(): List<PageDetailEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPages(pages: List<PageDetailEntity>)

    /**
     * Returns a list even though one id is matched, so callers must handle an empty or longer
     * result.
     */
    @Query("SELECT * FROM pages WHERE id = :id")
    fun findPages(id: String): List<PageDetailEntity>

    @Query("SELECT * FROM page_details WHERE id = :id")
    fun findPageDetails(id: String): List<PageEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPageDetails(page: PageEntity)

    /**
     * The caller supplies the SQL, so Room cannot check it when compiling, and the query must
     * return the columns of PostEntity.
     */
    @RawQuery
    fun getPostsByQuery(query: SupportSQLiteQuery): List<PostEntity>

    @Query("SELECT * FROM attributes")
    fun getAllAttributes(): List<AttributeEntity>

    /**
     * Counts every cached post, whatever its filters.
     */
    @Query("SELECT COUNT(*) FROM posts")
    fun getPostCount(): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPosts(posts: List<PostEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAttributes(attributes: List<AttributeEntity>)

    /**
     * Sets bookmarked to the given value on every post whose postId is in the list; ids that are
     * not stored are skipped.
     */
    @Query("UPDATE posts SET bookmarked = :bookmarked WHERE postId IN (:postIds)")
    fun removePostIds(postIds: List<String>, bookmarked: Int)

    /**
     * Wrapping the search in % makes it a substring match, which SQLite's LIKE treats
     * case-insensitively for ASCII. Limit and skip page through the matches in the same way as the
     * server's limit/skip.
     */
    @Query("SELECT * FROM tags WHERE name LIKE '%' || :search || '%' LIMIT :limit OFFSET :skip")
    fun getTags(limit: Int, skip: Int, search: String): List<TagEntity>

    /**
     * The same match as getTags, but with no paging.
     */
    @Query("SELECT * FROM tags WHERE name LIKE '%' || :search || '%'")
    fun searchTags(search: String): List<TagEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTags(tags: List<TagEntity>)

    @Query("SELECT * FROM posts WHERE slug = :slug")
    fun getPostsBySlug(slug: String): List<PostEntity>

    @Query("SELECT * FROM post_details WHERE slug = :slug")
    fun getAllBySlug(slug: String): List<PostDetailEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(post: PostDetailEntity)
}
