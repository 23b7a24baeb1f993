package com.brilenia.pumplog.ui.settings.importexport

import org.apache.commons.csv.CSVParser

/**
 * Reads the rows of a commons-csv parser as lists of cell texts, the header row included.
 */
class RealCsvParser(private val csvParser: CSVParser) {
    /**
     * Reads every record into memory, then closes the parser, so it cannot be read again.
     */
    fun rows(): List<List<String>> = csvParser.use { parser -> parser.records.map { it.toList() } }
}
