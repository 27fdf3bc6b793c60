// Stand-ins for DataTransport's package-private SQLiteEventStore (its Function/Producer interfaces, encoding and tryWithCursor) and SchemaManager, under the names the app's merged callbacks use.
package persistence

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import lambdas.CursorCallback
import transport.Encoding

class EventStore {
    interface DatabaseFunction {
        fun apply(input: Any?): Any?
    }

    interface DatabaseProducer {
        fun produce(): Any?
    }

    companion object {
        @JvmField val DEFAULT_ENCODING = Encoding("proto")

        /**
         * Only closes the cursor; the callback never runs.
         */
        @JvmStatic
        fun withCursor(cursor: Cursor, callback: CursorCallback): Any? = cursor.use { null }
    }
}

abstract class EventDatabaseHelper(context: Context?) : SQLiteOpenHelper(context, "events", null, 1)
