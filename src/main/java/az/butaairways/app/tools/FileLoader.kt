/*
 * Downloads a URL into the app's internal files directory and returns the created File. The method
 * first opens a connection, then streams the body in 1024-byte chunks into a target file. That
 * file either has the given name, replacing any older file, or gets a random UUID name ending in
 * the URL's extension. If writing fails, the partial file is deleted and the error is rethrown.
 * The streams are closed in a finally block whatever the outcome.
 */
package az.butaairways.app.tools

import android.content.Context
import android.util.Log
import az.butaairways.app.di.modules.RetrofitBase
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import java.util.UUID

class FileLoader {

    companion object {

        fun downloadToInternalStorage(
            context: Context,
            urlToDownload: String,
            withFileName: String? = null
        ): File? {

            var url: URL
            var conection: URLConnection? = null
            var input: InputStream? = null
            var output: FileOutputStream? = null
            var createdFile: File? = null
            try {
                url = URL(urlToDownload)
                // With RetrofitBase.BACKEND_URL set, the same path is fetched from that address
                System.getProperty(RetrofitBase.BACKEND_URL)?.let { url = URL(URL(it), url.file) }
                // This connection is used only to read the content length. The body itself comes
                // from url.openStream, which opens a separate connection to the same, possibly
                // redirected, URL.
                conection = url.openConnection()
                conection.connect()

                val lenghtOfFile = conection.contentLength


                // download the file
                input = BufferedInputStream(url.openStream(), 8192)

                try {

                    // The extension comes from the URL as it was passed in, not from the
                    // backend-rewritten URL.
                    createdFile = if (withFileName != null) {
                        getFile(context.filesDir, withFileName)
                    } else {

                        createNewEmptyFile(context.filesDir, getFileExtention(urlToDownload))
                    }
                    output = FileOutputStream(createdFile)

                    val data = ByteArray(1024)

                    // read returns -1 at end of stream, which ends the loop. Each chunk writes
                    // only the count bytes actually read.
                    do {
                        var count = input.read(data)
                        if (count != -1) {
                            output.write(data, 0, count)
                        } else {
                            break
                        }
                    } while (true)


                    output.flush()
                } catch (e: Exception) {
                    // A failure while creating or writing the file removes whatever was written,
                    // so no half-written file is returned.
                    try {
                        createdFile?.delete()
                    } catch (ignored: Exception) { }
                    throw e
                }

                return createdFile

            } finally {
                try {
                    input?.close()
                    output?.close()
                } catch (e: Exception) { }
            }
        }

        private fun getFileExtention(url: String): String? {
            val split = url.split("/")
            val urlFileName = split.lastOrNull()
            urlFileName?.let {
                if (it.contains(".")) {
                    val indexOf = it.lastIndexOf(".")
                    return it.substring(indexOf)
                }
            }
            return null
        }

        /**
         * Any existing file with this name is deleted and recreated empty, so the download
         * overwrites it.
         */
        private fun getFile(dir: File, fileName: String): File {
            if (!dir.exists()) {
                dir.mkdirs()
            }

            val newFile = File(dir.toString() + "/" + fileName)
            if (newFile.exists()) {
                newFile.delete()
                newFile.createNewFile()
            } else {
                newFile.createNewFile()
            }

            return newFile
        }

        private fun createNewEmptyFile(dir: File, ext: String?): File {
            // Makes up to MAX_ATTEMPTS_TO_CREATE_FILE (3) tries. Each try uses a fresh UUID name,
            // and a name that already exists just moves on to the next try.
            for (i in 0 until MAX_ATTEMPTS_TO_CREATE_FILE) {

                if (!dir.exists()) {
                    dir.mkdirs()
                }

                val newFile = File("$dir/${generateFileName(ext)}")

                if (!newFile.exists()) {
                    try {
                        // An IOException here is logged with the path and rethrown. It does not
                        // lead to another try.
                        newFile.createNewFile()
                        return newFile
                    } catch (e: Exception) {
                        Log.d("FILE_ERROR", newFile.path)
                        throw e
                    }
                }
            }

            // This is reached only if all 3 generated names already existed.
            throw Exception("Cant create new file, reaches number of attempts")
        }

        private fun generateFileName(extention: String?): String {
            val randomName = UUID.randomUUID().toString()
            return if (extention != null) randomName + extention else randomName
        }

        private val MAX_ATTEMPTS_TO_CREATE_FILE = 3
    }

}
