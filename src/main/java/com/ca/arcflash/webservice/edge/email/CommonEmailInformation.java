/*
 * Maps numeric product codes to PRODUCT_TYPE constants, so a code read from a column or query can
 * become a constant.
 */
package com.ca.arcflash.webservice.edge.email;

public class CommonEmailInformation {

	/**
	 * Product that sent an alert. All (0) is the "any product" filter of the alert query.
	 */
	public static enum PRODUCT_TYPE {
		All(0);

		private final long value;

		private PRODUCT_TYPE(long value) {
			this.value = value;
		}

		public long getValue() {
			return value;
		}

		/**
		 * Returns null for an unknown code.
		 */
		public static PRODUCT_TYPE parseIntToProductType(int value) {
			// Scans every constant on each call and widens the int to long to compare, so 0 yields
			// All and any other code yields null. DaoUtils.convert finds this static int method
			// when a numeric column fills a PRODUCT_TYPE field.
			for (PRODUCT_TYPE type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return null;
		}
	}
}
