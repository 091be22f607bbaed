package com.velrovan.rebbible.view.versecompare

import android.content.Context
import com.velrovan.rebbible.Utils.Development
import java.io.File
import net.lingala.zip4j.ZipFile

// The downloaded Bible versions: obbDir/bibleList/<bible name>/<zip name>, unzipped beside the zip.

/** The zip password of the Bible downloads; each zip is packed with it followed by its category id. */
val zip_password: String get() = Development().getZIPPasswordl()

/** True when the Bible's zip has been downloaded whole (false while shared storage is unavailable). */
fun checkIfTheBibleDownload(context: Context, foldername: String, name: String): Boolean {
    val obbDir: File = context.obbDir ?: return false
    val file = File(obbDir.absolutePath + "/bibleList/" + foldername + "/" + name)
    return file.isFile && ZipFile(file).use { it.isValidZipFile }
}

/** Extracts the password zip at zipPath into destination; a wrong password throws ZipException. */
fun unzipPasswordProtectedFile(zipPath: String, destination: String, password: String) {
    ZipFile(zipPath, password.toCharArray()).extractAll(destination)
}
