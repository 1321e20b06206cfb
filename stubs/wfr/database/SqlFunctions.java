// Stand-in: T-SQL functions that H2 lacks (HASHBYTES, FORMAT), declared as aliases in schema.sql.
package wfr.database;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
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
	 * null. The rules call it with 'MD5'; the other T-SQL names map to their Java digests.
	 */
	public static byte[] hashBytes(String algorithm, String text) throws NoSuchAlgorithmException
	{
		if (algorithm == null || text == null)
		{
			return null;
		}
		String name = algorithm.trim().toUpperCase(Locale.ROOT);
		switch (name)
		{
			case "SHA":
			case "SHA1":
				name = "SHA-1";
				break;
			case "SHA2_256":
				name = "SHA-256";
				break;
			case "SHA2_512":
				name = "SHA-512";
				break;
			default:
				break;
		}
		return MessageDigest.getInstance(name).digest(text.getBytes(VARCHAR_CHARSET));
	}

	/** FORMAT(value, pattern): as the three-argument form with the session's default culture (en-US). */
	public static String format(BigDecimal value, String pattern)
	{
		return format(value, pattern, null);
	}

	/**
	 * FORMAT(value, pattern, culture) for numbers. The rules call it as FORMAT(x, 'C', 'pt-br'):
	 * the .NET currency format, two decimals unless the pattern says (C0, C3 …), rounded half away
	 * from zero, e.g. 1234.5 → "R$ 1.234,50" and -3 → "-R$ 3,00". Any other pattern is read as a
	 * custom number pattern ("#,##0.00") with the culture's separators. Null value gives null.
	 */
	public static String format(BigDecimal value, String pattern, String culture)
	{
		if (value == null || pattern == null)
		{
			return null;
		}
		Locale locale = culture == null || culture.isBlank() ? Locale.US : Locale.forLanguageTag(culture.trim());
		DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
		String p = pattern.trim();
		if (p.matches("[Cc]\\d{0,2}"))
		{
			int digits = p.length() > 1 ? Integer.parseInt(p.substring(1)) : 2;
			String number = grouped(value.abs().setScale(digits, RoundingMode.HALF_UP), digits, symbols);
			String symbol = Currency.getInstance(locale).getSymbol(locale);
			if ("pt".equals(locale.getLanguage()))
			{
				// .NET pt-BR: "R$ n" and "-R$ n".
				return (value.signum() < 0 ? "-" : "") + symbol + " " + number;
			}
			NumberFormat currency = NumberFormat.getCurrencyInstance(locale);
			currency.setMinimumFractionDigits(digits);
			currency.setMaximumFractionDigits(digits);
			currency.setRoundingMode(RoundingMode.HALF_UP);
			return currency.format(value);
		}
		DecimalFormat custom = new DecimalFormat(p, symbols);
		custom.setRoundingMode(RoundingMode.HALF_UP);
		return custom.format(value);
	}

	/** The number with the culture's grouping and decimal separators and a fixed count of decimals. */
	private static String grouped(BigDecimal value, int digits, DecimalFormatSymbols symbols)
	{
		DecimalFormat format = new DecimalFormat(digits > 0 ? "#,##0." + "0".repeat(digits) : "#,##0", symbols);
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}
}
