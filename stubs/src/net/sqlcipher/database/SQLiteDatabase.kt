// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (its native library can't load on
// this machine): opens the file with Android's own SQLite. The password is not used, so the
// stand-in Bible databases are plain SQLite files.
package net.sqlcipher.database

import android.content.Context
import android.database.Cursor

class SQLiteDatabase private constructor(private val db: android.database.sqlite.SQLiteDatabase) {

    interface CursorFactory

    fun query(sql: String): Cursor = db.rawQuery(sql, null)

    fun query(
        table: String, columns: Array<String>?, selection: String?, selectionArgs: Array<String>?,
        groupBy: String?, having: String?, orderBy: String?
    ): Cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)

    fun close() = db.close()

    companion object {
        @JvmStatic
        fun loadLibs(context: Context) {}

        @JvmStatic
        fun openDatabase(
            path: String, password: String, factory: CursorFactory?, flags: Int, hook: SQLiteDatabaseHook?
        ): SQLiteDatabase {
            val database = SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags))
            hook?.preKey(database)
            hook?.postKey(database)
            return database
        }
    }
}
