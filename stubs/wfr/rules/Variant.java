// Stand-in for the host framework's rule value (wfr.rules): one value of any type, as rules pass it around.
package wfr.rules;

import java.math.BigDecimal;
import java.util.Date;

public class Variant
{
	public static final Variant VARIANT_NULL = new Variant(null);
	public static final Variant VARIANT_TRUE = new Variant(Boolean.TRUE);
	public static final Variant VARIANT_FALSE = new Variant(Boolean.FALSE);

	protected final Object value;

	public Variant(Object value)
	{
		this.value = value;
	}

	public Object getObject()
	{
		return value;
	}

	public boolean isNull()
	{
		return value == null;
	}

	/** True for true, "true", "S", "1" and non-zero numbers; false for everything else, null included. */
	public Boolean getBoolean()
	{
		if (value instanceof Boolean)
		{
			return (Boolean) value;
		}
		if (value instanceof Number)
		{
			return ((Number) value).doubleValue() != 0;
		}
		if (value instanceof String)
		{
			String s = ((String) value).trim();
			return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("S") || s.equals("1");
		}
		return Boolean.FALSE;
	}

	/** The value as text; null stays null. Dates as yyyy-MM-dd HH:mm:ss. */
	public String getString()
	{
		if (value == null)
		{
			return null;
		}
		if (value instanceof Date)
		{
			return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
		}
		if (value instanceof byte[])
		{
			return new String((byte[]) value, java.nio.charset.StandardCharsets.UTF_8);
		}
		if (value instanceof Double || value instanceof Float || value instanceof BigDecimal)
		{
			BigDecimal d = new BigDecimal(value.toString()).stripTrailingZeros();
			return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
		}
		return value.toString();
	}

	/** The value as a whole number: numbers truncated, text parsed (null when not a number), true as 1. */
	public Long getLong()
	{
		Double d = getDouble();
		return d == null ? null : (long) d.doubleValue();
	}

	/** The value as a number, or null when it is none (text that does not parse, null). */
	public Double getDouble()
	{
		if (value instanceof Number)
		{
			return ((Number) value).doubleValue();
		}
		if (value instanceof Boolean)
		{
			return ((Boolean) value) ? 1d : 0d;
		}
		if (value instanceof Date)
		{
			return (double) ((Date) value).getTime();
		}
		if (value instanceof String)
		{
			String s = ((String) value).trim();
			try
			{
				return Double.valueOf(s);
			}
			catch (NumberFormatException e)
			{
				try
				{
					return Double.valueOf(s.replace(".", "").replace(',', '.'));
				}
				catch (NumberFormatException e2)
				{
					return null;
				}
			}
		}
		return null;
	}

	public String toString()
	{
		String s = getString();
		return s == null ? "" : s;
	}

	public boolean equals(Object o)
	{
		return o instanceof Variant && java.util.Objects.equals(value, ((Variant) o).value);
	}

	public int hashCode()
	{
		return java.util.Objects.hashCode(value);
	}
}
