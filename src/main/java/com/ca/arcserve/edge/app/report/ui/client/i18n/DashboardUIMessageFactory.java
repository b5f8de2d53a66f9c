/*
 * Hands out one shared dynamic proxy per text interface, built once when the class is initialized.
 * create pairs load, which reads the interface's properties file, with a TextHandler that answers
 * every call on the proxy. The two fields are static finals, so a missing or unreadable file fails
 * class initialization. The first call to either getter then throws ExceptionInInitializerError,
 * rather than a later lookup failing.
 */
package com.ca.arcserve.edge.app.report.ui.client.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Gives the report texts. Each interface is answered by a proxy that reads the properties file of the
 * interface's name beside it: a method returns the entry of its name, formatted with MessageFormat when
 * it takes arguments. A missing entry throws MissingResourceException.
 */
public class DashboardUIMessageFactory {

	private static final DashboardUIConstants uiConstants = create(DashboardUIConstants.class);
	private static final DashboardUIMessages uiMessages = create(DashboardUIMessages.class);

	public static DashboardUIConstants getUIConstants() {
		return uiConstants;
	}

	public static DashboardUIMessages getUIMessages() {
		return uiMessages;
	}

	private static <T> T create(Class<T> type) {
		// The handler keeps the full type name only for error and toString texts; lookups use the
		// bare method name.
		TextHandler handler = new TextHandler(type.getName(), load(type));
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
	}

	private static Properties load(Class<?> type) {
		String file = type.getSimpleName() + ".properties";
		Properties texts = new Properties();
		// A relative resource name resolves against the interface's own package, so the file must
		// sit in the same package as the interface.
		try (InputStream in = type.getResourceAsStream(file)) {
			if (in == null) {
				throw new MissingResourceException("No text file " + file + " beside " + type.getName(), type.getName(), "");
			}
			// The UTF-8 reader lets the file hold non-Latin text directly;
			// Properties.load(InputStream) would read ISO-8859-1.
			texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + file, e);
		}
		return texts;
	}

	private static class TextHandler implements InvocationHandler {
		private final String typeName;
		private final Properties texts;

		TextHandler(String typeName, Properties texts) {
			this.typeName = typeName;
			this.texts = texts;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			// Object methods are answered here, so equals and hashCode are identity-based and
			// toString never touches the properties.
			if (method.getDeclaringClass() == Object.class) {
				switch (method.getName()) {
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				default:
					return "Texts of " + typeName;
				}
			}
			String text = texts.getProperty(method.getName());
			if (text == null) {
				throw new MissingResourceException("No text for " + typeName + "." + method.getName(), typeName, method.getName());
			}
			if (args == null || args.length == 0) {
				return text;
			}
			// For example, the entry "{0} hours" with hours(3) gives "3 hours"; numbers are
			// formatted in the default locale.
			return MessageFormat.format(text, args);
		}
	}
}
