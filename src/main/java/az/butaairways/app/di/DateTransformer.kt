/*
 * Converts Date to and from text with one shared SimpleDateFormat, locking it per call since the
 * format is not thread-safe.
 */
package az.butaairways.app.di

import org.simpleframework.xml.transform.Transform

import java.text.SimpleDateFormat
import java.util.Date

class DateTransformer(private val format: SimpleDateFormat) : Transform<Date> {

    override fun read(value: String): Date = synchronized(format) { format.parse(value)!! }

    override fun write(value: Date): String = synchronized(format) { format.format(value) }
}
