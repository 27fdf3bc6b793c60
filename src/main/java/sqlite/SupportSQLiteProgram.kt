/*
 * Declares the bind operations for blob, double, string, null and long values, each at a parameter
 * index.
 */
package sqlite

import java.io.Closeable

interface SupportSQLiteProgram : Closeable {
    fun bindBlob(index: Int, value: ByteArray)

    fun bindDouble(index: Int, value: Double)

    fun bindString(index: Int, value: String)

    fun bindNull(index: Int)

    fun bindLong(index: Int, value: Long)
}
