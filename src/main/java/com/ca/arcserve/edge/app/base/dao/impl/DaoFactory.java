/*
 * Turns DAO interfaces into JDK dynamic proxies whose methods call stored procedures. Each call
 * builds the JDBC escape {call name(?,...)} from the parameter list and opens its own connection.
 * It binds the arguments in order, runs the procedure, fills the @ResultSet list from the first
 * result set and writes OUT values back into their arrays, then closes the connection. Binding and
 * read-back both skip the @ResultSet parameter, so the ? positions line up.
 */
package com.ca.arcserve.edge.app.base.dao.impl;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.List;

import com.ca.arcserve.edge.app.base.dao.DaoException;
import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;

/**
 * Makes the DAO of an interface whose methods carry @StoredProcedure: each call runs the procedure
 * with one ? per parameter but the @ResultSet list, which the first result set fills.
 */
public class DaoFactory {

	@SuppressWarnings("unchecked")
	public static <T> T getDao(Class<T> daoInterface) {
		// Each call makes a new proxy with its own stateless handler, so a DAO can be created per
		// use.
		return (T) Proxy.newProxyInstance(daoInterface.getClassLoader(), new Class<?>[] { daoInterface },
				new ProcedureHandler());
	}

	private static class ProcedureHandler implements InvocationHandler {

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			// toString, equals and hashCode go to the handler itself, not to a procedure.
			if (method.getDeclaringClass() == Object.class)
				return method.invoke(this, args);
			StoredProcedure sp = method.getAnnotation(StoredProcedure.class);
			boolean utc = sp.UTC();
			Annotation[][] annotations = method.getParameterAnnotations();
			// A method with no parameters gets args as null, which gives "{call name()}".
			int n = args == null ? 0 : args.length;
			List<Object> resultList = null;
			Class<?> rowType = null;
			StringBuilder call = new StringBuilder("{call ").append(sp.name()).append("(");
			for (int i = 0; i < n; i++) {
				if (has(annotations[i], ResultSet.class)) {
					resultList = cast(args[i]);
					// The row class is the list's type argument, for example
					// EdgeScheduler_Schedule for List<EdgeScheduler_Schedule>.
					rowType = (Class<?>) ((ParameterizedType) method.getGenericParameterTypes()[i])
							.getActualTypeArguments()[0];
				} else {
					// Appends "?" right after the opening parenthesis and ",?" otherwise; for
					// as_edge_schedule_list(int, List) this gives "{call
					// as_edge_schedule_list(?)}".
					call.append(call.charAt(call.length() - 1) == '(' ? "?" : ",?");
				}
			}
			call.append(")}");
			try (Connection conn = DaoUtils.getConnection(); CallableStatement cs = conn.prepareCall(call.toString())) {
				int index = 0;
				for (int i = 0; i < n; i++) {
					if (has(annotations[i], ResultSet.class))
						continue;
					// index advances only for bound parameters, so it stays equal to the ?
					// position even when the @ResultSet list sits between them.
					bind(cs, ++index, args[i], method.getParameterTypes()[i], annotations[i], utc);
				}
				boolean hasResultSet = cs.execute();
				if (resultList != null) {
					// The caller's list is replaced, and it stays empty when the procedure returns
					// no result set.
					resultList.clear();
					// Skips update counts that come before the first result set; the loop ends at
					// a result set, or when getUpdateCount returns -1, meaning no results remain.
					while (!hasResultSet && cs.getUpdateCount() != -1)
						hasResultSet = cs.getMoreResults();
					if (hasResultSet) {
						try (java.sql.ResultSet rs = cs.getResultSet()) {
							// Only the first result set is read; any later ones are ignored.
							DaoUtils.fillRows(rs, rowType, resultList, utc);
						}
					}
				}
				index = 0;
				for (int i = 0; i < n; i++) {
					if (has(annotations[i], ResultSet.class))
						continue;
					index++;
					// OUT values are read after the result set, using the same ? numbering as
					// binding, and each value lands in element 0 of the caller's array.
					if (args[i] instanceof int[] && has(annotations[i], Out.class))
						((int[]) args[i])[0] = cs.getInt(index);
					else if (args[i] instanceof long[] && has(annotations[i], Out.class))
						((long[]) args[i])[0] = cs.getLong(index);
				}
			} catch (SQLException e) {
				// Only a SQLException becomes a DaoException.
				throw new DaoException(e.getMessage(), e);
			}
			// The procedure's return value is never read: int methods always get 0 and all others
			// get null.
			return method.getReturnType() == int.class ? Integer.valueOf(0) : null;
		}

		private void bind(CallableStatement cs, int index, Object arg, Class<?> type, Annotation[] annotations,
				boolean utc) throws SQLException {
			// The order of cases matters: @Out is checked first, so an OUT array is registered
			// rather than sent. A null input then binds NULL of the @In type, or else VARCHAR for
			// a String parameter and INTEGER for any other.
			In in = find(annotations, In.class);
			if (has(annotations, Out.class)) {
				cs.registerOutParameter(index, type == long[].class ? Types.BIGINT : Types.INTEGER);
			} else if (arg == null) {
				cs.setNull(index, in != null ? in.jdbcType() : (type == String.class ? Types.VARCHAR : Types.INTEGER));
			} else if (arg instanceof Date) {
				// UTC methods shift the instant first; with an offset of +2 h, 12:00 local binds
				// as 10:00.
				Date date = utc ? DaoUtils.toUTC((Date) arg) : (Date) arg;
				if (in != null && in.jdbcType() == Types.DATE)
					cs.setDate(index, new java.sql.Date(date.getTime()));
				else
					cs.setTimestamp(index, new Timestamp(date.getTime()));
			} else if (arg instanceof String) {
				String s = (String) arg;
				// With @WildcardConversion, "srv*0?" becomes "srv%0_", using the SQL LIKE
				// wildcards.
				cs.setString(index, has(annotations, WildcardConversion.class) ? s.replace('*', '%').replace('?', '_') : s);
			} else if (arg instanceof Long) {
				cs.setLong(index, (Long) arg);
			} else {
				// Any other argument must be a Number, and it binds as an int, so a Double of 2.7
				// binds as 2.
				cs.setInt(index, ((Number) arg).intValue());
			}
		}

		@SuppressWarnings("unchecked")
		private static List<Object> cast(Object list) {
			return (List<Object>) list;
		}

		private static boolean has(Annotation[] annotations, Class<? extends Annotation> type) {
			return find(annotations, type) != null;
		}

		/**
		 * Returns the first annotation of the given type, or null if there is none.
		 */
		private static <A extends Annotation> A find(Annotation[] annotations, Class<A> type) {
			for (Annotation a : annotations) {
				if (type.isInstance(a))
					return type.cast(a);
			}
			return null;
		}
	}
}
