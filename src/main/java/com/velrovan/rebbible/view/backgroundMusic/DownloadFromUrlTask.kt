/*
 * Downloads a URL into a file named name plus .mp3 inside directoryFile as a background task,
 * creating the directory when needed. Bytes are copied in 1024-byte chunks; progress percentages
 * are reported, and the canceled flag is checked before each chunk is written. Cancelling or any
 * exception closes the streams and deletes the partial file. Afterwards the completion callback
 * runs unless the task was canceled.
 */
package com.velrovan.rebbible.view.backgroundMusic

import com.velrovan.rebbible.view.utils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class DownloadFromUrlTask(
    private val canceled: () -> Boolean,
    private val url: String,
    private val directoryFile: File,
    private val name: String,
    private val onCompleteDownload: (() -> Unit)?,
    private val onDownloadProgress: (Int) -> Unit
) :
    utils.Companion.AsyncTaskCoroutine<Int, Boolean>() {

    override fun doInBackground(vararg params: Int?): Boolean? {
        var count: Int
        var fos: FileOutputStream? = null
        var output: BufferedInputStream? = null
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connect()

            // contentLength is -1 when the server sends no length, which is why progress is
            // reported only for positive values.
            val lengthOfFile = connection.contentLength

            // download the file
            val input = connection.inputStream as InputStream
            output = BufferedInputStream(input)
            if (!directoryFile.exists()) directoryFile.mkdirs()
            // The ".mp3" suffix is added here and again in the cancel and error paths; all must match.
            val outFile = "$directoryFile/$name" + ".mp3"

            fos = FileOutputStream(outFile)
            val data = ByteArray(1024)
            var total: Long = 0
            while ((output.read(data).also { count = it }) != -1) {
                // On cancel the partial file is removed
                if (canceled()) {
                    fos.close()
                    output.close()
                    File("$directoryFile/$name" + ".mp3").delete()
                    return false
                }
                total += count.toLong()

                if (lengthOfFile > 0) {
                    // total is multiplied before dividing so integer division keeps precision; for
                    // example 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                    onDownloadProgress(((total * 100) / lengthOfFile).toInt())
                }
                fos.write(data, 0, count)
            }
            fos.flush()
            fos.close()
            output.close()
        } catch (e: Exception) {
            try { fos?.close() } catch (ignored: Exception) { }
            try { output?.close() } catch (ignored: Exception) { }
            // The file is deleted only if fos was assigned, that is, only once the output file had
            // been opened.
            if (fos != null) File("$directoryFile/$name" + ".mp3").delete()
            return false
        }
        return null
    }

    override fun onPostExecute(result: Boolean?) {
        // The completion callback runs only if not canceled, whatever doInBackground returned; a
        // failed download leaves no file behind.
        if (!canceled() && onCompleteDownload != null) onCompleteDownload()
    }
}
