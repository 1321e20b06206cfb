// Stand-in: T-SQL functions that H2 lacks (HASHBYTES, FORMAT, DB_NAME), declared as aliases in schema.sql.
package wfr.database;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Currency;
import java.util.Locale;

/**
 * Static bodies of the T-SQL functions that the rules' SQL calls and H2 does not have. schema.sql
 * declares them with CREATE ALIAS, so the SQL keeps calling them by their T-SQL names.
 */
public final class SqlFunctions
{
	/** SQL Server hashes a VARCHAR as the bytes of its code page; the Latin1 collations use windows-1252. */
	private static final Charset VARCHAR_CHARSET = Charset.forName("windows-1252");

	private SqlFunctions()
	{
	}

	/**
	 * HASHBYTES(algorithm, text): the digest of the text's bytes, or null when either argument is
	 * null. The rules call it as HASHBYTES('MD5', …).
	 */
	public static byte[] hashBytes(String algorithm, String text) throws NoSuchAlgorithmException
	{
		if (algorithm == null || text == null)
		{
			return null;
		}
		return MessageDigest.getInstance(algorithm.trim()).digest(text.getBytes(VARCHAR_CHARSET));
	}

	/**
	 * FORMAT(value, pattern, culture) as the rules call it: FORMAT(x, 'C', 'pt-br'), the .NET
	 * currency format. Two decimals unless the pattern gives them (C0, C3 …), rounded half away from
	 * zero, the culture's separators, the symbol before the number and the sign before the symbol:
	 * 1234.5 gives "R$ 1.234,50" and -3 gives "-R$ 3,00". Null value gives null; other patterns are
	 * not used by the code and are refused.
	 */
	public static String format(BigDecimal value, String pattern, String culture)
	{
		if (value == null || pattern == null)
		{
			return null;
		}
		String p = pattern.trim();
		if (!p.matches("[Cc]\\d{0,2}"))
		{
			throw new IllegalArgumentException("FORMAT pattern not supported: " + pattern);
		}
		Locale locale = culture == null || culture.isBlank() ? Locale.US : Locale.forLanguageTag(culture.trim());
		int digits = p.length() > 1 ? Integer.parseInt(p.substring(1)) : 2;
		DecimalFormat number = new DecimalFormat(digits > 0 ? "#,##0." + "0".repeat(digits) : "#,##0", DecimalFormatSymbols.getInstance(locale));
		number.setRoundingMode(RoundingMode.HALF_UP);
		String symbol = Currency.getInstance(locale).getSymbol(locale);
		return (value.signum() < 0 ? "-" : "") + symbol + " " + number.format(value.abs());
	}

	/** DB_NAME(): the name of the database the connection is on. */
	public static String dbName(Connection connection) throws SQLException
	{
		return connection.getCatalog();
	}

}
