// Stand-in for the host framework's value factory (wfr.rules): wraps a Java value in a Variant.
package wfr.rules;

public class VariantPool
{
	public static Variant get(Object value)
	{
		if (value == null)
		{
			return Variant.VARIANT_NULL;
		}
		if (value instanceof Variant)
		{
			return (Variant) value;
		}
		if (value instanceof Integer || value instanceof Short || value instanceof Byte)
		{
			return new Variant(((Number) value).longValue());
		}
		if (value instanceof Float)
		{
			return new Variant(((Float) value).doubleValue());
		}
		return new Variant(value);
	}

	public static Variant get(long value)
	{
		return new Variant(value);
	}

	public static Variant get(double value)
	{
		return new Variant(value);
	}

	public static Variant get(String value)
	{
		return value == null ? Variant.VARIANT_NULL : new Variant(value);
	}

	public static Variant get(boolean value)
	{
		return value ? Variant.VARIANT_TRUE : Variant.VARIANT_FALSE;
	}
}
