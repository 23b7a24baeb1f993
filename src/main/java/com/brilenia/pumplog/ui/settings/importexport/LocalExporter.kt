package com.brilenia.pumplog.ui.settings.importexport

import android.content.Context
import android.net.Uri
import com.brilenia.pumplog.data.model.Entry
import com.brilenia.pumplog.utils.DATE_COLUMN_HEADER
import com.brilenia.pumplog.utils.DEFAULT_LINE_END
import com.brilenia.pumplog.utils.DEFAULT_SEPARATOR
import com.brilenia.pumplog.utils.DURATION_COLUMN_HEADER
import com.brilenia.pumplog.utils.ID_COLUMN_HEADER
import com.brilenia.pumplog.utils.LEFT_ML_COLUMN_HEADER
import com.brilenia.pumplog.utils.LEFT_OZ_COLUMN_HEADER
import com.brilenia.pumplog.utils.NOTE_COLUMN_HEADER
import com.brilenia.pumplog.utils.PERIOD_COLUMN_HEADER
import com.brilenia.pumplog.utils.RIGHT_ML_COLUMN_HEADER
import com.brilenia.pumplog.utils.RIGHT_OZ_COLUMN_HEADER
import com.brilenia.pumplog.utils.TIME_COLUMN_HEADER
import com.brilenia.pumplog.utils.TOTAL_ML_COLUMN_HEADER
import com.brilenia.pumplog.utils.TOTAL_OZ_COLUMN_HEADER
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.csv.CSVFormat
import org.apache.commons.csv.CSVPrinter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

/** What an export ended in: the written file, or the error that stopped it. */
sealed class CsvExportResult
data class CsvUriCreated(val uri: Uri) : CsvExportResult()
data class CsvUriError(val exception: Exception) : CsvExportResult()

/**
 * Writes the log to a CSV file and reads one back, with the column names of Constants.kt.
 */
object LocalExporter {

    /**
     * Also the column order of exported records; printRecord below must list the fields in this
     * same order.
     */
    private val HEADER = listOf(
        ID_COLUMN_HEADER, DATE_COLUMN_HEADER, TIME_COLUMN_HEADER, DURATION_COLUMN_HEADER,
        LEFT_ML_COLUMN_HEADER, RIGHT_ML_COLUMN_HEADER, TOTAL_ML_COLUMN_HEADER,
        LEFT_OZ_COLUMN_HEADER, RIGHT_OZ_COLUMN_HEADER, TOTAL_OZ_COLUMN_HEADER,
        NOTE_COLUMN_HEADER, PERIOD_COLUMN_HEADER
    )
    /**
     * On import these must parse as numbers, with a comma taken as the decimal mark, e.g. "12,5"
     * is checked as 12.5.
     */
    private val NUMBER_COLUMNS = listOf(
        DURATION_COLUMN_HEADER, LEFT_ML_COLUMN_HEADER, RIGHT_ML_COLUMN_HEADER, TOTAL_ML_COLUMN_HEADER,
        LEFT_OZ_COLUMN_HEADER, RIGHT_OZ_COLUMN_HEADER, TOTAL_OZ_COLUMN_HEADER
    )

    /**
     * Failures come back as CsvUriError instead of being thrown to the caller.
     */
    suspend fun exportEntriesToCsvFile(context: Context, uri: Uri, entries: List<Entry>): CsvExportResult =
        withContext(Dispatchers.IO) {
            try {
                // A null stream becomes an IOException, so it is reported like any other failure.
                val stream = context.contentResolver.openOutputStream(uri)
                    ?: throw IOException("Cannot open $uri for writing")
                val format = CSVFormat.DEFAULT.builder()
                    .setDelimiter(DEFAULT_SEPARATOR).setRecordSeparator(DEFAULT_LINE_END).build()
                // use closes the printer, which flushes the buffered writer and closes the stream
                // even when a record fails.
                CSVPrinter(stream.bufferedWriter(), format).use { printer ->
                    printer.printRecord(HEADER)
                    for (e in entries) {
                        printer.printRecord(e.id, e.date, e.time, e.duration, e.left_ml, e.right_ml,
                            e.total_ml, e.left_oz, e.right_oz, e.total_oz, e.note, e.period)
                    }
                }
                // Returned only after the printer is closed, so the file is complete by then.
                CsvUriCreated(uri)
            } catch (e: Exception) {
                CsvUriError(e)
            }
        }

    /**
     * The first row names the columns, in any order; the id column is optional and every imported
     * row gets a new id. Throws when a column is missing, a row is short, a number or the date or
     * time does not parse, so a bad file yields no entries at all.
     */
    fun convertCsvToEntries(parser: RealCsvParser): List<Entry> {
        val rows = parser.rows()
        require(rows.isNotEmpty()) { "The file has no header row" }
        // Header cells are trimmed before matching; data cells are kept as read.
        val header = rows.first().map { it.trim() }
        // Maps each required column to its position in the file. With duplicate names, indexOf
        // takes the first.
        val index = HEADER.filter { it != ID_COLUMN_HEADER }.associateWith { name ->
            header.indexOf(name).also { require(it >= 0) { "Missing column $name" } }
        }
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
        val timeFormat = SimpleDateFormat("HH:mm", Locale.US).apply { isLenient = false }
        // Rows whose cells are all blank are skipped, such as a trailing empty line.
        return rows.drop(1).filter { row -> row.any { it.isNotBlank() } }.map { row ->
            fun cell(name: String): String {
                val i = index.getValue(name)
                // A short row fails with this message rather than an index exception.
                require(i < row.size) { "Row has no $name value" }
                return row[i]
            }
            // These values are only validated; the stored strings keep their original text, comma
            // included.
            NUMBER_COLUMNS.forEach { cell(it).replace(",", ".").toFloat() }
            // Non-lenient parsing rejects out-of-range fields such as month 13 or hour 25.
            val date = cell(DATE_COLUMN_HEADER).also { dateFormat.parse(it) }
            val time = cell(TIME_COLUMN_HEADER).also { timeFormat.parse(it) }
            // The fourth argument joins date and time with a T, e.g. "yyyy-MM-dd" and "HH:mm" give
            // "yyyy-MM-ddTHH:mm".
            Entry(0, date, time, "${date}T$time", cell(DURATION_COLUMN_HEADER),
                cell(LEFT_ML_COLUMN_HEADER), cell(RIGHT_ML_COLUMN_HEADER), cell(TOTAL_ML_COLUMN_HEADER),
                cell(LEFT_OZ_COLUMN_HEADER), cell(RIGHT_OZ_COLUMN_HEADER), cell(TOTAL_OZ_COLUMN_HEADER),
                cell(NOTE_COLUMN_HEADER), cell(PERIOD_COLUMN_HEADER), "0")
        }
    }
}
