/*
 * Declares a closeable database handle that gives cursors from SQL text or query objects, compiles
 * statements, runs SQL and reports whether it is open.
 */
package sqlite

import android.database.Cursor
import android.os.CancellationSignal
import java.io.Closeable

interface SupportSQLiteDatabase : Closeable {
    fun C()

    fun C0(): Boolean

    fun query(query: SupportSQLiteQuery): Cursor

    fun compileStatement(sql: String): SupportSQLiteStatement

    fun isOpen(): Boolean

    fun j()

    fun execSQL(sql: String)

    fun query(sql: String): Cursor

    fun x()

    /**
     * Runs the query object and takes a cancellation signal as well.
     */
    fun query(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal): Cursor

    fun y()

    fun z0(): Boolean
}
