/*
 * Declares a query by its SQL text and a step that binds its arguments to a program.
 */
package sqlite

interface SupportSQLiteQuery {
    fun bindTo(statement: SupportSQLiteProgram)

    fun getSql(): String
}
