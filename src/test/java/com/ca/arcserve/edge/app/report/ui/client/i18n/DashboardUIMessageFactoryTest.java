/*
 * Checks through reflection that every method of DashboardUIConstants and DashboardUIMessages
 * returns non-blank text from the factory's instances, and that chartGenError places both of its
 * arguments.
 */
package com.ca.arcserve.edge.app.report.ui.client.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

class DashboardUIMessageFactoryTest {

	@Test
	void everyTextIsThere() throws Exception {
		checkAll(DashboardUIConstants.class, DashboardUIMessageFactory.getUIConstants());
		checkAll(DashboardUIMessages.class, DashboardUIMessageFactory.getUIMessages());
	}

	@Test
	void chartGenErrorSplitsInThree() {
		String text = DashboardUIMessageFactory.getUIMessages().chartGenError("*", "*");
		// With both arguments "*", split gives three pieces only when there are exactly two
		// asterisks and text follows the second, because trailing empty strings are dropped:
		// "a*b*c" passes, "a*b*" gives two.
		assertEquals(3, text.split("\\*").length, text);
	}

	private static void checkAll(Class<?> type, Object texts) throws Exception {
		for (Method method : type.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				// int parameters get 2 and every other parameter gets "x".
				args[i] = types[i] == int.class ? (Object) 2 : "x";
			}
			String text = (String) method.invoke(texts, args);
			assertNotNull(text, method.getName());
			assertFalse(text.trim().isEmpty(), method.getName());
		}
	}
}
