/*
 * Shared JDBC helpers used by DaoFactory and EdgeDaoCommonExecuter. getConnection opens a new
 * connection on each call from db.url, db.user and db.password in CommonUtil's settings. toUTC and
 * fromUTC shift a Date by the default time zone's offset at that instant. fillRows maps each row
 * to a bean by reflection, and convert adapts each column value to its setter's parameter type.
 */
package com.ca.arcserve.edge.app.base.dao.impl;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import com.ca.arcserve.edge.app.base.util.CommonUtil;

/**
 * Connections from the settings, local/UTC time conversion and the filling of row beans from a result set.
 */
public class DaoUtils {

	public static Connection getConnection() throws SQLException {
		// Callers own the returned connection and must close it.
		return DriverManager.getConnection(CommonUtil.getSetting("db.url"), CommonUtil.getSetting("db.user"),
				CommonUtil.getSetting("db.password"));
	}

	public static Date toUTC(Date localTime) {
		if (localTime == null)
			return null;
		long t = localTime.getTime();
		// Uses the JVM default zone's offset at t; at +1 h, 08:00 becomes 07:00.
		return new Date(t - TimeZone.getDefault().getOffset(t));
	}

	public static Date fromUTC(Date utcTime) {
		if (utcTime == null)
			return null;
		long t = utcTime.getTime();
		// The reverse shift: at +2 h, 10:00 becomes 12:00.
		return new Date(t + TimeZone.getDefault().getOffset(t));
	}

	/**
	 * Adds one new rowType per row. Each column goes through the setter whose name matches its label,
	 * ignoring case; the single column of a row whose type has no such setter goes through setValue.
	 */
	public static <T> void fillRows(java.sql.ResultSet rs, Class<? extends T> rowType, List<T> result, boolean utc)
			throws Exception {
		// Setters are keyed by the name after "set", lower-cased: setRhostid becomes "rhostid", so
		// a column labelled RHostID matches.
		Map<String, Method> setters = new HashMap<String, Method>();
		for (Method m : rowType.getMethods()) {
			if (m.getName().startsWith("set") && m.getParameterTypes().length == 1)
				setters.put(m.getName().substring(3).toLowerCase(), m);
		}
		ResultSetMetaData meta = rs.getMetaData();
		int count = meta.getColumnCount();
		while (rs.next()) {
			// The row type needs an accessible no-argument constructor.
			T row = rowType.getDeclaredConstructor().newInstance();
			for (int i = 1; i <= count; i++) {
				Method setter = setters.get(meta.getColumnLabel(i).toLowerCase());
				// One-column rows fall back to setValue, which is how EdgeIntegerValue receives a
				// column of any label.
				if (setter == null && count == 1)
					setter = setters.get("value");
				if (setter == null)
					continue;
				Class<?> type = setter.getParameterTypes()[0];
				// Date fields are read with getTimestamp, so the time of day is kept.
				Object value = Date.class.isAssignableFrom(type) ? rs.getTimestamp(i) : rs.getObject(i);
				if (value == null) {
					// A NULL leaves a primitive field at its default, such as 0 for an int, and
					// sets other types to null.
					if (!type.isPrimitive())
						setter.invoke(row, (Object) null);
					continue;
				}
				setter.invoke(row, convert(value, type, utc));
			}
			result.add(row);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object convert(Object value, Class<?> type, boolean utc) throws Exception {
		if (type == String.class)
			return value.toString();
		if (Date.class.isAssignableFrom(type)) {
			Date date = new Date(((Timestamp) value).getTime());
			return utc ? fromUTC(date) : date;
		}
		// A Boolean column becomes 1 or 0, so it can feed numeric and enum fields.
		if (value instanceof Boolean)
			value = ((Boolean) value) ? 1 : 0;
		if (type.isEnum()) {
			// A text value must match a constant name exactly. A number goes to the first public
			// static method that takes an int and returns the enum, such as parseIntToProductType;
			// with no such method the field gets null.
			if (!(value instanceof Number))
				return Enum.valueOf((Class<Enum>) type, value.toString());
			for (Method m : type.getMethods()) {
				Class<?>[] params = m.getParameterTypes();
				if (java.lang.reflect.Modifier.isStatic(m.getModifiers()) && m.getReturnType() == type
						&& params.length == 1 && params[0] == int.class)
					return m.invoke(null, ((Number) value).intValue());
			}
			return null;
		}
		// Non-numbers are parsed as a Double first, so "12" gives 12 and 2.9 fills an int field as
		// 2; non-numeric text throws NumberFormatException.
		Number n = value instanceof Number ? (Number) value : Double.valueOf(value.toString());
		if (type == int.class || type == Integer.class)
			return n.intValue();
		if (type == long.class || type == Long.class)
			return n.longValue();
		if (type == double.class || type == Double.class)
			return n.doubleValue();
		if (type == float.class || type == Float.class)
			return n.floatValue();
		if (type == short.class || type == Short.class)
			return n.shortValue();
		// Any non-zero value is true and 0 is false.
		if (type == boolean.class || type == Boolean.class)
			return n.intValue() != 0;
		// Other types get the JDBC value unchanged.
		return value;
	}
}
