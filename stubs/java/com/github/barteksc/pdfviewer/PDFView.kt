// Stand-in for the PDF viewer view (its native pdfium renderer cannot run under Robolectric):
// shows the name of the file it was given instead of rendering the pages.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import java.io.File
import java.io.FileNotFoundException

class PDFView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
    }

    fun fromFile(file: File) = Configurator(file)

    inner class Configurator internal constructor(private val file: File) {
        private var onError: ((Throwable) -> Unit)? = null

        fun onError(listener: (Throwable) -> Unit) = apply { onError = listener }

        fun load() {
            if (file.isFile) text = file.name
            else onError?.invoke(FileNotFoundException(file.path + " does not exist"))
        }
    }
}
