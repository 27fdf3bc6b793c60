/*
 * Extends the bindable program with an update-or-delete execution that returns an Int.
 */
package sqlite

interface SupportSQLiteStatement : SupportSQLiteProgram {
    fun executeUpdateDelete(): Int

    fun W(): Long
}
