/*
 * Provides a query with fixed SQL and no bind arguments, plus a helper that binds an argument
 * array to a program, choosing each bind call by the runtime type of the value.
 */
package sqlite

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/** Query given as a plain SQL string that has no bind arguments. */
class RawQuery(override val sql: String) : SupportSQLiteQuery {

    /**
     * Binds nothing, consistent with argCount being 0.
     */
    override fun bindTo(statement: SupportSQLiteProgram) {}

    override val argCount: Int
        get() = 0

    object ArgBinder {
        /** Binds [bindArgs] to [statement] by their runtime type, using 1-based indexes. */
        @JvmStatic
        fun bindArguments(statement: SupportSQLiteProgram, bindArgs: Array<Any?>?) {
            // A null array binds nothing and leaves the statement as it was.
            if (bindArgs == null) {
                return
            }
            val length = bindArgs.size
            var index = 0
            while (index < length) {
                val arg = bindArgs[index]
                // The index is raised before binding, so the element at array position 0 binds at
                // index 1.
                index++
                if (arg == null) {
                    statement.bindNull(index)
                } else if (arg is ByteArray) {
                    statement.bindBlob(index, arg)
                } else if (arg is Float) {
                    statement.bindDouble(index, arg.toDouble())
                } else if (arg is Double) {
                    statement.bindDouble(index, arg)
                } else if (arg is Long) {
                    statement.bindLong(index, arg)
                } else if (arg is Int) {
                    statement.bindLong(index, arg.toLong())
                } else if (arg is Short) {
                    statement.bindLong(index, arg.toLong())
                } else if (arg is Byte) {
                    statement.bindLong(index, arg.toLong())
                } else if (arg is String) {
                    statement.bindString(index, arg)
                } else if (arg is Boolean) {
                    statement.bindLong(index, if (arg) 1L else 0L)
                } else {
                    throw IllegalArgumentException("Cannot bind " + arg + " at index " + index + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
                }
            }
        }
    }
}
