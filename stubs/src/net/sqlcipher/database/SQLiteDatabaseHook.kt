// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabaseHook (see SQLiteDatabase.kt).
package net.sqlcipher.database

interface SQLiteDatabaseHook {
    fun preKey(database: SQLiteDatabase?)
    fun postKey(database: SQLiteDatabase?)
}
