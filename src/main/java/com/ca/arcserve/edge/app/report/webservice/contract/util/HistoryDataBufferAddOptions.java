package com.ca.arcserve.edge.app.report.webservice.contract.util;

/**
 * What IHistoryDataBuffer.add does with a value whose time already holds one.
 */
public enum HistoryDataBufferAddOptions {
	/** The two values are summed. */
	Add,
	/** The later value replaces the earlier one. */
	Replace
}
