package app.telnevik.android.base

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import database.PostDao

/**
 * Room database exposing PostDao; obtain it through provider.getDatabase so that calls share one
 * instance.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun dao(): PostDao

    class DatabaseProvider {
        fun getDatabase(context: Context): AppDatabase {
            // Snapshot of the shared instance. A built database is stored back in the companion so
            // that later calls reuse it.
            var instance = instance
            if (instance == null) {
                synchronized(this) {
                    // Uses applicationContext so the database never keeps an Activity alive.
                    instance = Room.databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        "local-database"
                    ).build()
                    AppDatabase.instance = instance
                }
            }
            return instance!!
        }
    }

    companion object {
        val provider = DatabaseProvider()

        var instance: AppDatabase? = null
    }
}
