/*
 * Accumulates CSV text in one StringBuilder. addColumn and addLine write cells, newLine ends rows,
 * and getCsvContent returns all text written so far without clearing it.
 */
package com.ca.arcserve.edge.app.base.util;

import java.util.Arrays;
import java.util.List;

/**
 * Builds CSV text in the RFC 4180 style: cells separated by commas, rows ended by CRLF, and a cell
 * holding a comma, a double quote, CR or LF written in double quotes with each double quote
 * doubled. A null cell is written as an empty cell.
 */
public class CsvBuilder {
	private static final String LINE_END = "\r\n";

	private final StringBuilder content = new StringBuilder();
	/**
	 * Decides whether the next cell needs a leading comma; newLine resets it, so the first cell of
	 * each row gets none.
	 */
	private boolean rowStarted = false;

	public CsvBuilder() {
	}

	/**
	 * Adds the cells to the current row and ends it.
	 */
	public void addLine(String[] cells) {
		addLine(Arrays.asList(cells));
	}

	public void addLine(List<String> cells) {
		for (String cell : cells) {
			addColumn(cell);
		}
		// An empty list still writes CRLF, giving an empty row.
		newLine();
	}

	public void addColumn(String cell) {
		if (rowStarted) {
			content.append(',');
		}
		content.append(quote(cell));
		rowStarted = true;
	}

	/**
	 * Ends the current row. With no cells added since the last row it writes an empty line.
	 */
	public void newLine() {
		content.append(LINE_END);
		rowStarted = false;
	}

	public String getCsvContent() {
		return content.toString();
	}

	private static String quote(String cell) {
		if (cell == null) {
			return "";
		}
		// Example: say "hi", bob is written as "say ""hi"", bob". A null cell and an empty cell
		// both come out empty.
		if (cell.indexOf(',') < 0 && cell.indexOf('"') < 0 && cell.indexOf('\r') < 0 && cell.indexOf('\n') < 0) {
			return cell;
		}
		return "\"" + cell.replace("\"", "\"\"") + "\"";
	}
}
