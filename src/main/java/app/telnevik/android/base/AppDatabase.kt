/*
 * Declares a Room database over seven entity tables, with custom type converters and one DAO, and
 * builds one shared instance on first use. Callers go through provider.getDatabase, which reads
 * the volatile instance field without locking and only takes a lock to build the database while
 * that field is still null.
 */
package app.telnevik.android.base

import android.content.Context
import androidx.room.Room
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.db.AttributeEntity
import app.db.PostDetailEntity
import app.db.PostEntity
import app.telnevik.android.base.utils.Converters
import app.telnevik.android.entity.CategoryEntity
import app.telnevik.android.entity.PageDetailEntity
import database.PostDao
import db.PageEntity
import db.TagEntity

/**
 * Schema version 1; Room checks it against the stored database, so entity changes need a higher
 * version and a migration.
 */
@Database(
    entities = [PostEntity::class, PostDetailEntity::class, AttributeEntity::class, CategoryEntity::class,
        PageDetailEntity::class, PageEntity::class, TagEntity::class],
    version = 1
)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun dao(): PostDao

    class DatabaseProvider {
        fun getDatabase(context: Context): AppDatabase {
            // The local copy means the volatile field is read only once when the database already
            // exists.
            var instance = instance
            if (instance == null) {
                synchronized(this) {
                    // Another thread may have built it while this one waited for the lock.
                    // Uses applicationContext so the database never keeps an Activity alive.
                    instance = AppDatabase.instance ?: Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "local-database"
                    ).build()
                    // Publishing the instance lets later calls skip the lock entirely.
                    AppDatabase.instance = instance
                }
            }
            // Non-null here, since it was either read non-null or assigned inside the lock.
            return instance!!
        }
    }

    companion object {
        val provider = DatabaseProvider()

        @Volatile var instance: AppDatabase? = null
    }
}
