// Stand-in for the host framework's query cursor (wfr.database): the rows of a query, read at once, with a current row.
package wfr.database;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;

/**
 * A query's rows, read when the query runs, with the cursor on the first row. Values are
 * converted once: whole numbers to Long, fractions to Double, dates and times to java.util.Date,
 * large text to String and binaries to byte[].
 */
public class QueryResult
{
	/** Per column: table, name, Java class, SQL type name, display size, scale, auto increment, nullable, label. */
	private final List<Object[]> columns = new ArrayList<>();
	private final List<Object[]> rows = new ArrayList<>();
	private int position;
	private boolean closed;

	public QueryResult(ResultSet rs) throws Exception
	{
		ResultSetMetaData md = rs.getMetaData();
		int n = md.getColumnCount();
		for (int i = 1; i <= n; i++)
		{
			columns.add(new Object[] {md.getTableName(i), md.getColumnName(i), md.getColumnClassName(i), md.getColumnTypeName(i),
					(long) md.getColumnDisplaySize(i), (long) md.getScale(i), md.isAutoIncrement(i),
					md.isNullable(i) != ResultSetMetaData.columnNoNulls, md.getColumnLabel(i)});
		}
		while (rs.next())
		{
			Object[] row = new Object[n];
			for (int i = 0; i < n; i++)
			{
				row[i] = value(rs.getObject(i + 1));
			}
			rows.add(row);
		}
	}

	/** An empty result (a statement that gave no rows). */
	public QueryResult()
	{
	}

	public static Object value(Object o) throws Exception
	{
		if (o instanceof Integer || o instanceof Short || o instanceof Byte || o instanceof java.math.BigInteger)
		{
			return ((Number) o).longValue();
		}
		if (o instanceof java.math.BigDecimal)
		{
			java.math.BigDecimal d = (java.math.BigDecimal) o;
			return d.scale() <= 0 ? (Object) d.longValue() : (Object) d.doubleValue();
		}
		if (o instanceof Float)
		{
			return ((Float) o).doubleValue();
		}
		if (o instanceof java.util.Date)
		{
			return new java.util.Date(((java.util.Date) o).getTime());
		}
		if (o instanceof java.time.LocalDateTime)
		{
			return java.sql.Timestamp.valueOf((java.time.LocalDateTime) o);
		}
		if (o instanceof java.time.OffsetDateTime)
		{
			return java.util.Date.from(((java.time.OffsetDateTime) o).toInstant());
		}
		if (o instanceof java.sql.Clob)
		{
			java.sql.Clob c = (java.sql.Clob) o;
			return c.getSubString(1, (int) c.length());
		}
		if (o instanceof java.sql.Blob)
		{
			java.sql.Blob b = (java.sql.Blob) o;
			return b.getBytes(1, (int) b.length());
		}
		if (o instanceof java.util.UUID)
		{
			return o.toString();
		}
		return o;
	}

	/** True while the cursor stands on a row. */
	public boolean hasRow()
	{
		return !closed && position < rows.size();
	}

	public boolean next()
	{
		if (position < rows.size())
		{
			position++;
		}
		return hasRow();
	}

	public void first()
	{
		position = 0;
	}

	public void last()
	{
		position = Math.max(0, rows.size() - 1);
	}

	public void close()
	{
		closed = true;
	}

	public int getColumnCount()
	{
		return columns.size();
	}

	public List<Object[]> getColumns()
	{
		return columns;
	}

	/** The column's index by label or name, case ignored; -1 when none. */
	public int indexOf(String column)
	{
		for (int pass = 8; pass >= 1; pass -= 7)
		{
			for (int i = 0; i < columns.size(); i++)
			{
				if (column.equalsIgnoreCase(String.valueOf(columns.get(i)[pass])))
				{
					return i;
				}
			}
		}
		return -1;
	}

	/** The value of the column in the current row; null when the cursor stands on no row. */
	public Object get(String column)
	{
		int i = indexOf(column);
		if (i < 0)
		{
			throw new IllegalArgumentException("Campo não encontrado na consulta: " + column);
		}
		return hasRow() ? rows.get(position)[i] : null;
	}

	/** The rows from the current one to the end. */
	public List<Object[]> remainingRows()
	{
		return hasRow() ? rows.subList(position, rows.size()) : List.of();
	}
}
