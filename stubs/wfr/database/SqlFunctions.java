// Stand-in: T-SQL functions that H2 lacks (HASHBYTES, FORMAT, DB_NAME, declared as aliases in schema.sql) and the legacy
// base's dbo.fnc_Valida_CPF and dbo.fnc_Valida_CNPJ (declared by DBConnection).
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
 * Static bodies of the T-SQL functions that the rules' SQL calls and H2 does not have. CREATE ALIAS
 * declares them, so the SQL keeps calling them by their T-SQL names.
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
		// SQL Server also accepts SHA2_256 and SHA2_512, which MessageDigest does not know, so
		// those throw here. SQL Server hashes an NVARCHAR as UTF-16LE, while this stub always uses
		// windows-1252.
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
		// SQL Server formats any .NET numeric pattern; this stub takes only C with up to two
		// digits.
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

	/**
	 * dbo.fnc_Valida_CPF(document VARCHAR(11)) as its T-SQL body does it: 1 when the trimmed text has 11
	 * characters, is not one of the ten repeated digits nor 12345678909, and ends with the two check
	 * digits of its first 9 and then 10 digits; else 0. A null document gives 1, as every test of
	 * the body is unknown on null and it falls through to RETURN 1.
	 */
	public static int validaCpf(String document)
	{
		if (document == null)
		{
			return 1;
		}
		String cpf = varchar(document, 11).trim();
		if (cpf.length() != 11 || cpf.matches("(\\d)\\1{10}") || cpf.equals("12345678909"))
		{
			return 0;
		}
		String first = cpf.substring(0, 9) + checkDigit(cpf, 9, 11);
		return cpf.equals(first + checkDigit(first, 10, 11)) ? 1 : 0;
	}

	/**
	 * dbo.fnc_Valida_CNPJ(cnpj VARCHAR(14)) as its T-SQL body does it: the check digits of the first 12 and
	 * of the first 13 characters (weights 2 to 9 from the right, starting again after 9) are the last
	 * two characters; 1 when both match, else 0 (also for null).
	 */
	public static int validaCnpj(String document)
	{
		if (document == null)
		{
			return 0;
		}
		String cnpj = varchar(document, 14);
		int length = cnpj.replaceAll(" +$", "").length();
		return checkDigit(cnpj, 12, 8) == digit(cnpj, length - 1) && checkDigit(cnpj, 13, 8) == digit(cnpj, length) ? 1 : 0;
	}

	/** The text as a VARCHAR(size) parameter holds it: cut to size. */
	private static String varchar(String text, int size)
	{
		return text.length() > size ? text.substring(0, size) : text;
	}

	/**
	 * The check digit of the first count characters: each digit times its weight, which is 2 for
	 * the last and grows by one to the left, back to 2 after cycle + 1; the sum's remainder by 11
	 * gives 0 under 2, else 11 less the remainder.
	 */
	private static int checkDigit(String text, int count, int cycle)
	{
		int sum = 0;
		for (int position = 1; position <= count; position++)
		{
			sum += digit(text, position) * (2 + (count - position) % cycle);
		}
		return sum % 11 < 2 ? 0 : 11 - sum % 11;
	}

	/** CONVERT(INT, SUBSTRING(text, position, 1)): a blank or missing character is 0, a digit its value; anything else fails. */
	private static int digit(String text, int position)
	{
		String c = position < 1 || position > text.length() ? "" : text.substring(position - 1, position).trim();
		return c.isEmpty() ? 0 : Integer.parseInt(c);
	}
}
