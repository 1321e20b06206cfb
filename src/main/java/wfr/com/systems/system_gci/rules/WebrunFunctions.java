package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRule;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * The system's function library: the functions that the rules call, on the host's rule base. The
 * functions are static, as the rules call them (also as WebrunFunctions.name); those that need the
 * running rule's manager, connection, client or form take them from WFRRule.current().
 */
public abstract class WebrunFunctions extends WFRRule
{
	public WebrunFunctions()
	{
	}

	public WebrunFunctions(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields)
	{
		super(manager, connection, client, fields);
	}

	// ===== Core: operators, comparisons, conversions, text, numbers and dates =====

	// Values: null stays null; integers are Long, fractions Double, dates java.sql.Timestamp.
	// Positions in text start at 1 (0 means "not found"). ebfConcat skips nulls, so it never gives null.

	private static boolean isWholeNumber(Object o)
	{
		return o instanceof Long || o instanceof Integer || o instanceof Short || o instanceof Byte || o instanceof java.math.BigInteger;
	}

	/** A number from a value: numbers, booleans, numeric text (whole text gives Long); null when none. */
	private static Number numberOf(Object o)
	{
		if (o instanceof Number)
		{
			return (Number) o;
		}
		if (o instanceof String && ((String) o).trim().matches("[-+]?\\d+"))
		{
			return Long.valueOf(((String) o).trim().replace("+", ""));
		}
		return o == null ? null : new Variant(o).getDouble();
	}

	private static Variant arithmetic(char op, Variant[] args)
	{
		Number acc = null;
		boolean integral = true;
		for (int i = 0; i < args.length; i++)
		{
			Object o = arg(args, i).getObject();
			Number n = o == null ? Long.valueOf(0) : numberOf(o);
			if (n == null)
			{
				throw new IllegalArgumentException("Valor não numérico: " + o);
			}
			integral &= isWholeNumber(n);
			if (acc == null)
			{
				acc = n;
				continue;
			}
			if (integral)
			{
				long x = acc.longValue(), y = n.longValue();
				if ((op == '/' || op == '%') && y == 0)
				{
					throw new ArithmeticException("Divisão por zero");
				}
				acc = op == '+' ? x + y : op == '-' ? x - y : op == '*' ? x * y : op == '%' ? x % y : (Number) ((double) x / y);
				integral = op != '/';
			}
			else
			{
				double x = acc.doubleValue(), y = n.doubleValue();
				if ((op == '/' || op == '%') && y == 0)
				{
					throw new ArithmeticException("Divisão por zero");
				}
				acc = op == '+' ? x + y : op == '-' ? x - y : op == '*' ? x * y : op == '%' ? x % y : x / y;
			}
		}
		if (acc == null)
		{
			return Variant.VARIANT_NULL;
		}
		return wfr.rules.VariantPool.get(integral ? (Object) acc.longValue() : (Object) acc.doubleValue());
	}

	/** Compares two values: 0 equal, <0 less, >0 greater, null when they cannot be compared (either is null). */
	private static Integer compareValues(Variant[] args)
	{
		Object a = arg(args, 0).getObject(), b = arg(args, 1).getObject();
		if (a == null || b == null)
		{
			return null;
		}
		if (a instanceof java.util.Date || b instanceof java.util.Date || a instanceof java.time.temporal.Temporal || b instanceof java.time.temporal.Temporal)
		{
			java.util.Date x = dateOf(a, null), y = dateOf(b, null);
			return x == null || y == null ? (Integer) a.toString().compareTo(b.toString()) : (Integer) Long.compare(x.getTime(), y.getTime());
		}
		if (a instanceof Boolean || b instanceof Boolean)
		{
			return Boolean.compare(new Variant(a).getBoolean(), new Variant(b).getBoolean());
		}
		if (a instanceof Number || b instanceof Number)
		{
			Number x = numberOf(a), y = numberOf(b);
			if (x != null && y != null)
			{
				return isWholeNumber(x) && isWholeNumber(y) ? Long.compare(x.longValue(), y.longValue())
						: new java.math.BigDecimal(x.toString()).compareTo(new java.math.BigDecimal(y.toString()));
			}
		}
		if (a instanceof String || b instanceof String || a instanceof Comparable && a.getClass() == b.getClass())
		{
			return new Variant(a).getString().compareTo(new Variant(b).getString());
		}
		return a.equals(b) ? 0 : null;
	}

	private static final String[] DATE_PATTERNS = {"dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm", "dd/MM/yyyy", "yyyy-MM-dd HH:mm:ss.SSS",
			"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss"};

	/** A date from a date, a java.time value, a number of milliseconds or text (the pattern, or the usual ones). */
	private static java.util.Date dateOf(Object o, String pattern)
	{
		if (o instanceof java.util.Date)
		{
			return (java.util.Date) o;
		}
		if (o instanceof java.time.LocalDateTime)
		{
			return java.sql.Timestamp.valueOf((java.time.LocalDateTime) o);
		}
		if (o instanceof java.time.LocalDate)
		{
			return java.sql.Timestamp.valueOf(((java.time.LocalDate) o).atStartOfDay());
		}
		if (o instanceof java.time.OffsetDateTime)
		{
			return java.sql.Timestamp.from(((java.time.OffsetDateTime) o).toInstant());
		}
		if (o instanceof Number)
		{
			return new java.sql.Timestamp(((Number) o).longValue());
		}
		if (!(o instanceof String) || ((String) o).trim().isEmpty())
		{
			return null;
		}
		String s = ((String) o).trim();
		for (String p : pattern != null && !pattern.isEmpty() ? new String[] {pattern} : DATE_PATTERNS)
		{
			java.text.ParsePosition pos = new java.text.ParsePosition(0);
			java.util.Date d = new java.text.SimpleDateFormat(p).parse(s, pos);
			if (d != null && pos.getIndex() == s.length())
			{
				return new java.sql.Timestamp(d.getTime());
			}
		}
		return null;
	}

	private static Variant dateField(Variant[] args, int field) throws Exception
	{
		java.util.Date d = dateOf(arg(args, 0).getObject(), null);
		if (d == null)
		{
			return Variant.VARIANT_NULL;
		}
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTime(d);
		return wfr.rules.VariantPool.get((long) (c.get(field) + (field == java.util.Calendar.MONTH ? 1 : 0)));
	}

	private static String padded(Variant[] args, boolean left)
	{
		String s = java.util.Objects.toString(arg(args, 0).getString(), "");
		Long size = arg(args, 1).getLong();
		String fill = java.util.Objects.toString(arg(args, 2).getString(), "").isEmpty() ? " " : arg(args, 2).getString();
		StringBuilder pad = new StringBuilder();
		while (size != null && s.length() + pad.length() < size)
		{
			pad.append(fill);
		}
		return left ? pad + s : s + pad;
	}

	private static final String[] UNIT_WORDS = {"zero", "um", "dois", "três", "quatro", "cinco", "seis", "sete", "oito", "nove", "dez", "onze",
			"doze", "treze", "quatorze", "quinze", "dezesseis", "dezessete", "dezoito", "dezenove"};
	private static final String[] TEN_WORDS = {"", "", "vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta", "oitenta", "noventa"};
	private static final String[] HUNDRED_WORDS = {"", "cento", "duzentos", "trezentos", "quatrocentos", "quinhentos", "seiscentos",
			"setecentos", "oitocentos", "novecentos"};
	private static final String[][] SCALE_WORDS = {{"", ""}, {"mil", "mil"}, {"milhão", "milhões"}, {"bilhão", "bilhões"},
			{"trilhão", "trilhões"}, {"quatrilhão", "quatrilhões"}, {"quintilhão", "quintilhões"}};

	/** 1 to 999 in words. */
	private static String wordsBelowThousand(int n)
	{
		if (n == 100)
		{
			return "cem";
		}
		StringBuilder sb = new StringBuilder();
		if (n >= 100)
		{
			sb.append(HUNDRED_WORDS[n / 100]);
			n %= 100;
		}
		if (n > 0)
		{
			sb.append(sb.length() > 0 ? " e " : "");
			sb.append(n < 20 ? UNIT_WORDS[n] : TEN_WORDS[n / 10] + (n % 10 > 0 ? " e " + UNIT_WORDS[n % 10] : ""));
		}
		return sb.toString();
	}

	/** A whole number in Portuguese words: 1234 gives "mil duzentos e trinta e quatro". */
	private static String numberInWords(long n)
	{
		if (n == 0)
		{
			return "zero";
		}
		if (n < 0)
		{
			return "menos " + numberInWords(-n);
		}
		java.util.List<Integer> groups = new java.util.ArrayList<>();
		for (long m = n; m > 0; m /= 1000)
		{
			groups.add((int) (m % 1000));
		}
		int last = 0;
		while (groups.get(last) == 0)
		{
			last++;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = groups.size() - 1; i >= 0; i--)
		{
			int g = groups.get(i);
			if (g == 0)
			{
				continue;
			}
			if (sb.length() > 0)
			{
				sb.append(i == last && (g < 100 || g % 100 == 0) ? " e " : " ");
			}
			sb.append(i == 1 && g == 1 ? "" : wordsBelowThousand(g));
			if (i > 0)
			{
				sb.append(i == 1 && g == 1 ? "" : " ").append(SCALE_WORDS[i][g == 1 ? 0 : 1]);
			}
		}
		return sb.toString();
	}

	public static Variant doNothing(Variant... args) throws Exception
	{
		return args.length == 0 || args[0] == null ? Variant.VARIANT_NULL : args[0];
	}

	public static Variant ebfArredondaDecimal(Variant... args) throws Exception
	{
		Number n = numberOf(arg(args, 0).getObject());
		Long places = arg(args, 1).getLong();
		return n == null ? Variant.VARIANT_NULL
				: wfr.rules.VariantPool.get(new java.math.BigDecimal(n.toString()).setScale(places == null ? 0 : places.intValue(), java.math.RoundingMode.HALF_UP).doubleValue());
	}

	public static Variant ebfCharacter(Variant... args) throws Exception
	{
		Long code = arg(args, 0).getLong();
		return code == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(String.valueOf((char) code.intValue()));
	}

	public static Variant ebfConcat(Variant... args) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; args != null && i < args.length; i++)
		{
			String s = arg(args, i).getString();
			sb.append(s == null ? "" : s);
		}
		return wfr.rules.VariantPool.get(sb.toString());
	}

	public static Variant ebfConcatLeft(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(padded(args, true));
	}

	public static Variant ebfConcatRight(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(padded(args, false));
	}

	public static Variant ebfCreateDate(Variant... args) throws Exception
	{
		long[] f = new long[6];
		for (int i = 0; i < 6; i++)
		{
			Long v = arg(args, i).getLong();
			f[i] = v == null ? (i < 3 ? 1 : 0) : v;
		}
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.clear();
		c.set((int) f[0], (int) f[1] - 1, (int) f[2], (int) f[3], (int) f[4], (int) f[5]);
		return wfr.rules.VariantPool.get(new java.sql.Timestamp(c.getTimeInMillis()));
	}

	public static Variant ebfDateDay(Variant... args) throws Exception
	{
		return dateField(args, java.util.Calendar.DAY_OF_MONTH);
	}

	public static Variant ebfDateIncDay(Variant... args) throws Exception
	{
		java.util.Date d = dateOf(arg(args, 0).getObject(), null);
		Long days = arg(args, 1).getLong();
		if (d == null)
		{
			return Variant.VARIANT_NULL;
		}
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTime(d);
		c.add(java.util.Calendar.DAY_OF_MONTH, days == null ? 0 : days.intValue());
		return wfr.rules.VariantPool.get(new java.sql.Timestamp(c.getTimeInMillis()));
	}

	public static Variant ebfDateMonth(Variant... args) throws Exception
	{
		return dateField(args, java.util.Calendar.MONTH);
	}

	public static Variant ebfDateToday(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(new java.sql.Timestamp(System.currentTimeMillis() / 1000 * 1000));
	}

	public static Variant ebfDateYear(Variant... args) throws Exception
	{
		return dateField(args, java.util.Calendar.YEAR);
	}

	public static Variant ebfEndsWith(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString(), end = arg(args, 1).getString();
		return wfr.rules.VariantPool.get(s != null && end != null && s.endsWith(end));
	}

	public static Variant ebfHexToInt(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString();
		if (s == null || s.trim().isEmpty())
		{
			return Variant.VARIANT_NULL;
		}
		try
		{
			return wfr.rules.VariantPool.get(Long.parseLong(s.trim(), 16));
		}
		catch (NumberFormatException e)
		{
			throw new Exception("Valor hexadecimal inválido: " + s);
		}
	}

	public static Variant ebfIndexOf(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString(), part = arg(args, 1).getString();
		return wfr.rules.VariantPool.get(s == null || part == null ? 0L : s.indexOf(part) + 1L);
	}

	public static Variant ebfInsertStringAt(Variant... args) throws Exception
	{
		String s = java.util.Objects.toString(arg(args, 0).getString(), ""), text = java.util.Objects.toString(arg(args, 2).getString(), "");
		Long pos = arg(args, 1).getLong();
		int at = (int) Math.max(0, Math.min(s.length(), pos == null ? s.length() : pos - 1));
		return wfr.rules.VariantPool.get(s.substring(0, at) + text + s.substring(at));
	}

	public static Variant ebfIntToHex(Variant... args) throws Exception
	{
		Long n = arg(args, 0).getLong(), digits = arg(args, 1).getLong();
		if (n == null)
		{
			return Variant.VARIANT_NULL;
		}
		String hex = Long.toHexString(n).toUpperCase();
		while (digits != null && hex.length() < digits)
		{
			hex = "0" + hex;
		}
		return wfr.rules.VariantPool.get(hex);
	}

	public static Variant ebfIntToString(Variant... args) throws Exception
	{
		Long n = arg(args, 0).getLong();
		return n == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(numberInWords(n));
	}

	public static Variant ebfLastDay(Variant... args) throws Exception
	{
		Long month = arg(args, 0).getLong(), year = arg(args, 1).getLong();
		if (month == null || year == null)
		{
			return Variant.VARIANT_NULL;
		}
		java.time.LocalDate d = java.time.YearMonth.of(year.intValue(), month.intValue()).atEndOfMonth();
		return wfr.rules.VariantPool.get(java.sql.Timestamp.valueOf(d.atStartOfDay()));
	}

	public static Variant ebfLastIndexOf(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString(), part = arg(args, 1).getString();
		return wfr.rules.VariantPool.get(s == null || part == null ? 0L : s.lastIndexOf(part) + 1L);
	}

	public static Variant ebfLength(Variant... args) throws Exception
	{
		Object o = arg(args, 0).getObject();
		if (o instanceof java.util.Collection || o instanceof java.util.Map)
		{
			return wfr.rules.VariantPool.get((long) (o instanceof java.util.Map ? ((java.util.Map<?, ?>) o).size() : ((java.util.Collection<?>) o).size()));
		}
		String s = arg(args, 0).getString();
		return wfr.rules.VariantPool.get(s == null ? 0L : (long) s.length());
	}

	public static Variant ebfMathCeil(Variant... args) throws Exception
	{
		Number n = numberOf(arg(args, 0).getObject());
		return n == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get((long) Math.ceil(n.doubleValue()));
	}

	public static Variant ebfNewLine(Variant... args) throws Exception
	{
		Long n = arg(args, 0).getLong();
		return wfr.rules.VariantPool.get("\n".repeat(n == null ? 1 : (int) Math.max(0, n)));
	}

	public static Variant ebfNewLineWithEscape(Variant... args) throws Exception
	{
		Long n = arg(args, 0).getLong();
		return wfr.rules.VariantPool.get("\\n".repeat(n == null ? 1 : (int) Math.max(0, n)));
	}

	public static Variant ebfOprMod(Variant... args) throws Exception
	{
		return arithmetic('%', args);
	}

	/** A whole number from 0 to the limit, both included. */
	public static Variant ebfRandom(Variant... args) throws Exception
	{
		Long max = arg(args, 0).getLong();
		return wfr.rules.VariantPool.get((long) new java.util.Random().nextInt((int) Math.max(0, max == null ? 0 : max) + 1));
	}

	public static Variant ebfRemoveAccents(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString();
		return wfr.rules.VariantPool.get(s == null ? null : java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", ""));
	}

	public static Variant ebfRemoveSubstring(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString();
		Long start = arg(args, 1).getLong(), len = arg(args, 2).getLong();
		if (s == null || start == null)
		{
			return wfr.rules.VariantPool.get(s);
		}
		int from = (int) Math.max(0, Math.min(s.length(), start - 1));
		int to = (int) Math.max(from, Math.min(s.length(), len == null ? s.length() : from + len));
		return wfr.rules.VariantPool.get(s.substring(0, from) + s.substring(to));
	}

	public static Variant ebfReplace(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString(), from = arg(args, 1).getString(), to = arg(args, 2).getString();
		return wfr.rules.VariantPool.get(s == null || from == null || from.isEmpty() ? s : s.replace(from, to == null ? "" : to));
	}

	public static Variant ebfReplaceAll(Variant... args) throws Exception
	{
		return ebfReplace(args);
	}

	public static Variant ebfSearchSubstring(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString(), part = arg(args, 1).getString();
		return wfr.rules.VariantPool.get(s != null && part != null && s.contains(part));
	}

	/** A list of the pieces of the text between the separator (each character when there is none); empty pieces kept. */
	public static Variant ebfSplit(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString(), sep = arg(args, 1).getString();
		java.util.List<Variant> list = new java.util.ArrayList<>();
		if (s != null)
		{
			for (String part : sep == null || sep.isEmpty() ? s.split("") : s.split(java.util.regex.Pattern.quote(sep), -1))
			{
				list.add(wfr.rules.VariantPool.get(part));
			}
		}
		return wfr.rules.VariantPool.get(list);
	}

	public static Variant ebfStringReverse(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString();
		return wfr.rules.VariantPool.get(s == null ? null : new StringBuilder(s).reverse().toString());
	}

	/** The text from position start (the first character is 1), length characters long (to the end when there is none). */
	public static Variant ebfSubstring(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString();
		Long start = arg(args, 1).getLong(), len = arg(args, 2).getLong();
		if (s == null)
		{
			return Variant.VARIANT_NULL;
		}
		int from = (int) Math.max(0, Math.min(s.length(), start == null ? 0 : start - 1));
		int to = (int) Math.max(from, Math.min(s.length(), len == null ? s.length() : from + len));
		return wfr.rules.VariantPool.get(s.substring(from, to));
	}

	/** The last count characters of the text. */
	public static Variant ebfSubstringInverse(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString();
		Long count = arg(args, 1).getLong();
		if (s == null || count == null)
		{
			return wfr.rules.VariantPool.get(s);
		}
		return wfr.rules.VariantPool.get(s.substring((int) Math.max(0, s.length() - Math.max(0, count))));
	}

	public static Variant ebfToLowerCase(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString();
		return wfr.rules.VariantPool.get(s == null ? null : s.toLowerCase());
	}

	public static Variant ebfToUpperCase(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString();
		return wfr.rules.VariantPool.get(s == null ? null : s.toUpperCase());
	}

	public static Variant ebfTrim(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString();
		return wfr.rules.VariantPool.get(s == null ? null : s.trim());
	}

	public static Variant isDiferent(Variant... args) throws Exception
	{
		return oprNot(isEqual(args));
	}

	/** Numbers compare by value across Long, Double and numeric text; dates by time; text as text; null equals nothing, not even null. */
	public static Variant isEqual(Variant... args) throws Exception
	{
		Integer c = compareValues(args);
		return wfr.rules.VariantPool.get(c != null && c == 0);
	}

	public static Variant isGreater(Variant... args) throws Exception
	{
		Integer c = compareValues(args);
		return wfr.rules.VariantPool.get(c != null && c > 0);
	}

	public static Variant isGreaterOrEqual(Variant... args) throws Exception
	{
		Integer c = compareValues(args);
		return wfr.rules.VariantPool.get(c != null && c >= 0);
	}

	public static Variant isMinor(Variant... args) throws Exception
	{
		Integer c = compareValues(args);
		return wfr.rules.VariantPool.get(c != null && c < 0);
	}

	public static Variant isMinorOrEqual(Variant... args) throws Exception
	{
		Integer c = compareValues(args);
		return wfr.rules.VariantPool.get(c != null && c <= 0);
	}

	public static Variant isNull(Variant... args) throws Exception
	{
		Object o = arg(args, 0).getObject();
		return wfr.rules.VariantPool.get(o == null || o == org.json.JSONObject.NULL);
	}

	/** True for null, empty text, and empty lists, maps, JSON arrays and byte arrays. */
	public static Variant isNullOrEmpty(Variant... args) throws Exception
	{
		Object o = arg(args, 0).getObject();
		boolean empty = o == null || o == org.json.JSONObject.NULL || o instanceof String && ((String) o).isEmpty()
				|| o instanceof java.util.Collection && ((java.util.Collection<?>) o).isEmpty() || o instanceof java.util.Map && ((java.util.Map<?, ?>) o).isEmpty()
				|| o instanceof org.json.JSONArray && ((org.json.JSONArray) o).isEmpty() || o instanceof byte[] && ((byte[]) o).length == 0;
		return wfr.rules.VariantPool.get(empty);
	}

	/** Sum of the values: Long when all are whole numbers, Double otherwise; null counts as 0. */
	public static Variant oprAdd(Variant... args) throws Exception
	{
		return arithmetic('+', args);
	}

	/** Always a Double. */
	public static Variant oprDivide(Variant... args) throws Exception
	{
		Variant q = arithmetic('/', args);
		return q.getObject() instanceof Long ? wfr.rules.VariantPool.get(((Long) q.getObject()).doubleValue()) : q;
	}

	public static Variant oprMultiply(Variant... args) throws Exception
	{
		return arithmetic('*', args);
	}

	public static Variant oprNot(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(args.length == 0 || args[0] == null || !args[0].getBoolean());
	}

	public static Variant oprSubtract(Variant... args) throws Exception
	{
		return arithmetic('-', args);
	}

	public static Variant toBoolean(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(args.length > 0 && args[0] != null && args[0].getBoolean());
	}

	/** A date from a date or text ("dd/MM/yyyy", "yyyy-MM-dd", with or without time, or the given pattern); null when it does not parse. Day and month overflow roll over. */
	public static Variant toDate(Variant... args) throws Exception
	{
		java.util.Date d = dateOf(arg(args, 0).getObject(), arg(args, 1).getString());
		return d == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(d);
	}

	public static Variant toDouble(Variant... args) throws Exception
	{
		Double d = args.length == 0 || args[0] == null ? null : args[0].getDouble();
		return d == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(d.doubleValue());
	}

	public static Variant toLong(Variant... args) throws Exception
	{
		Long n = arg(args, 0).getLong();
		return n == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(n.longValue());
	}

	public static Variant toString(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(arg(args, 0).getString());
	}

	public static Variant ebfFormatDateTime(Variant... args) throws Exception
	{
		java.util.Date d = dateOf(arg(args, 0).getObject(), null);
		String pattern = arg(args, 1).getString();
		return d == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(new java.text.SimpleDateFormat(pattern == null ? "dd/MM/yyyy HH:mm:ss" : pattern).format(d));
	}

	/** The number in the pattern, with Brazilian separators: 1234.5 and "#,##0.00" give "1.234,50". */
	public static Variant ebfFormatNumber(Variant... args) throws Exception
	{
		Number n = numberOf(arg(args, 0).getObject());
		String pattern = arg(args, 1).getString();
		if (n == null)
		{
			return Variant.VARIANT_NULL;
		}
		java.text.DecimalFormat f = new java.text.DecimalFormat(pattern == null ? "#,##0.##" : pattern,
				java.text.DecimalFormatSymbols.getInstance(java.util.Locale.forLanguageTag("pt-BR")));
		f.setRoundingMode(java.math.RoundingMode.HALF_UP);
		return wfr.rules.VariantPool.get(f.format(new java.math.BigDecimal(n.toString())));
	}


	// ===== Lists, maps, JSON, encodings, hashes, session, user and system =====

	// --- lists: java.util.List<Variant>, positions start at 1; JSON arrays are read as lists too

	/** A new empty list. */
	public static Variant ebfListCreate(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(new java.util.ArrayList<Variant>());
	}

	/** A new list holding the arguments, in order. */
	public static Variant ebfListParamsCreate(Variant... args) throws Exception
	{
		java.util.List<Variant> list = new java.util.ArrayList<>();
		for (Variant v : args == null ? new Variant[0] : args)
		{
			list.add(v == null ? Variant.VARIANT_NULL : v);
		}
		return wfr.rules.VariantPool.get(list);
	}

	/** The number of elements; 0 for no list. */
	public static Variant ebfListLength(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(arg(args, 0).getObject() == null ? 0L : (long) sizeOf(args[0]));
	}

	/** The elements' texts joined by the separator (null elements as empty text). */
	public static Variant ebfListImplode(Variant... args) throws Exception
	{
		String separator = arg(args, 1).getString();
		java.util.StringJoiner joined = new java.util.StringJoiner(separator == null ? "" : separator);
		for (Variant v : elements(arg(args, 0)))
		{
			joined.add(v.getString() == null ? "" : v.getString());
		}
		return wfr.rules.VariantPool.get(joined.toString());
	}

	/**
	 * A sorted copy of the list: ascending when the flag is true, descending when false. Numbers
	 * (and texts that are numbers) compare by value, everything else by text; nulls come first.
	 */
	public static Variant ebfListSort(Variant... args) throws Exception
	{
		java.util.List<Variant> sorted = new java.util.ArrayList<>(elements(arg(args, 0)));
		java.util.Comparator<Variant> order = WebrunFunctions::compareForSort;
		sorted.sort(arg(args, 1).getBoolean() ? order : order.reversed());
		return wfr.rules.VariantPool.get(sorted);
	}

	/** The element at the position (from 1); a position outside the list is an error. */
	public static Variant ebfGetElementFromList(Variant... args) throws Exception
	{
		return elementAt(arg(args, 0), zeroBasedIndex(arg(args, 1), sizeOf(arg(args, 0))));
	}

	/** The element at the position (from 1), or null when the position is outside the list. */
	public static Variant ebfGetElementFromListNoValidatePos(Variant... args) throws Exception
	{
		Long pos = arg(args, 1).getLong();
		return pos == null || pos < 1 || pos > sizeOf(arg(args, 0)) ? Variant.VARIANT_NULL : elementAt(args[0], (int) (pos - 1));
	}

	/**
	 * Puts the value in the list (args: list, value, position) and gives the list: appended when no
	 * position is given, otherwise inserted at that position (from 1), the elements from there on
	 * moving one place back; past the end the list grows with empty places (nulls) up to it, and an
	 * empty place at the position is filled instead. No list gives a new one.
	 */
	public static Variant ebfSetElementAtList(Variant... args) throws Exception
	{
		Variant target = arg(args, 0);
		java.util.List<Variant> list = target.getObject() == null ? new java.util.ArrayList<>() : mutableList(target);
		Variant value = arg(args, 1);
		Variant position = arg(args, 2);
		if (position.getObject() == null)
		{
			list.add(value);
		}
		else
		{
			Long pos = position.getLong();
			if (pos == null || pos < 1)
			{
				throw new IllegalArgumentException("Posição inválida na lista: " + position.getString());
			}
			while (list.size() < pos)
			{
				list.add(Variant.VARIANT_NULL);
			}
			if (list.get((int) (pos - 1)).getObject() == null)
			{
				list.set((int) (pos - 1), value);
			}
			else
			{
				list.add((int) (pos - 1), value);
			}
		}
		return target.getObject() == null ? wfr.rules.VariantPool.get(list) : target;
	}

	/** Takes the element at the position (from 1) out of the list and gives it. */
	public static Variant ebfRemoveElementFromList(Variant... args) throws Exception
	{
		java.util.List<Variant> list = mutableList(arg(args, 0));
		return wfr.rules.VariantPool.get(((java.util.List<?>) list).remove(zeroBasedIndex(arg(args, 1), list.size())));
	}

	/** Replaces the element at the position (from 1) with the value (args: list, position, value); gives the list. */
	public static Variant ebfReplaceElementFromList(Variant... args) throws Exception
	{
		java.util.List<Variant> list = mutableList(arg(args, 0));
		list.set(zeroBasedIndex(arg(args, 1), list.size()), arg(args, 2));
		return args[0];
	}

	// --- maps: java.util.Map<String, Variant> keyed by the key's text (JSON objects are read as maps too)

	public static Variant ebfMapCreateObject(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(new java.util.LinkedHashMap<String, Variant>());
	}

	/** A map from [key, value] lists, one list per argument. */
	public static Variant ebfMapCreateFromList(Variant... args) throws Exception
	{
		java.util.Map<String, Variant> map = new java.util.LinkedHashMap<>();
		for (Variant pair : args == null ? new Variant[0] : args)
		{
			java.util.List<Variant> entry = elements(pair == null ? Variant.VARIANT_NULL : pair);
			if (entry.isEmpty())
			{
				continue;
			}
			map.put(entry.get(0).getString(), entry.size() > 1 ? entry.get(1) : Variant.VARIANT_NULL);
		}
		return wfr.rules.VariantPool.get(map);
	}

	/** Puts the value under the key (args: map, key, value); gives the map. */
	public static Variant ebfMapAddObject(Variant... args) throws Exception
	{
		mapOf(arg(args, 0)).put(arg(args, 1).getString(), arg(args, 2));
		return args[0];
	}

	/** The value under the key, or null. */
	public static Variant ebfMapGetObject(Variant... args) throws Exception
	{
		Object map = arg(args, 0).getObject();
		String key = arg(args, 1).getString();
		if (map instanceof org.json.JSONObject)
		{
			return fromJson(((org.json.JSONObject) map).opt(key));
		}
		return map == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(mapOf(args[0]).get(key));
	}

	public static Variant ebfMapContainsKey(Variant... args) throws Exception
	{
		Object map = arg(args, 0).getObject();
		String key = arg(args, 1).getString();
		if (map instanceof org.json.JSONObject)
		{
			return wfr.rules.VariantPool.get(((org.json.JSONObject) map).has(key));
		}
		return wfr.rules.VariantPool.get(map != null && mapOf(args[0]).containsKey(key));
	}

	/** Takes the key out of the map and gives its value (null when absent). */
	public static Variant ebfMapRemoveObject(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(mapOf(arg(args, 0)).remove(arg(args, 1).getString()));
	}

	/** The keys, in the map's order, as a list of texts; no map gives no keys. */
	public static Variant ebfMapKeys(Variant... args) throws Exception
	{
		Object map = arg(args, 0).getObject();
		java.util.List<Variant> keys = new java.util.ArrayList<>();
		for (Object k : map == null ? java.util.Set.of() : map instanceof org.json.JSONObject ? ((org.json.JSONObject) map).keySet() : mapOf(args[0]).keySet())
		{
			keys.add(wfr.rules.VariantPool.get(k == null ? null : k.toString()));
		}
		return wfr.rules.VariantPool.get(keys);
	}

	/** The values, in the map's order, as a list. */
	public static Variant ebfMapValues(Variant... args) throws Exception
	{
		java.util.List<Variant> values = new java.util.ArrayList<>();
		for (Object v : mapOf(arg(args, 0)).values())
		{
			values.add(wfr.rules.VariantPool.get(v));
		}
		return wfr.rules.VariantPool.get(values);
	}

	public static Variant ebfMapLength(Variant... args) throws Exception
	{
		Object map = arg(args, 0).getObject();
		if (map == null)
		{
			return wfr.rules.VariantPool.get(0L);
		}
		return wfr.rules.VariantPool.get((long) (map instanceof org.json.JSONObject ? ((org.json.JSONObject) map).length() : mapOf(args[0]).size()));
	}

	// --- JSON (org.json); every function takes JSON text or a JSON object/array

	/** The JSON object or array that the text (or map, list, JSON value) gives; empty text gives an empty object. */
	public static Variant ebfCreateObjectJSON(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(jsonOf(arg(args, 0)));
	}

	/** The value under the key (args: JSON, key), or null when the key is absent; in an array the key is a position from 1. */
	public static Variant ebfGetValueObjectJson(Variant... args) throws Exception
	{
		Object json = jsonOf(arg(args, 0));
		Variant key = arg(args, 1);
		if (json instanceof org.json.JSONArray)
		{
			Long pos = key.getLong();
			return pos == null ? Variant.VARIANT_NULL : fromJson(((org.json.JSONArray) json).opt((int) (pos - 1)));
		}
		return fromJson(((org.json.JSONObject) json).opt(key.getString()));
	}

	/** Sets the key to the value (args: JSON, key, value) and gives the JSON; given an array, the value is added to it. */
	public static Variant ebfUpdateValueObjectJson(Variant... args) throws Exception
	{
		Object json = jsonOf(arg(args, 0));
		if (json instanceof org.json.JSONArray)
		{
			((org.json.JSONArray) json).put(toJson(arg(args, 2)));
		}
		else
		{
			((org.json.JSONObject) json).put(arg(args, 1).getString(), toJson(arg(args, 2)));
		}
		return wfr.rules.VariantPool.get(json);
	}

	/** The JSON as text: compact, or indented by the given number of spaces. Null gives null. */
	public static Variant ebfGetJSONText(Variant... args) throws Exception
	{
		if (arg(args, 0).getObject() == null)
		{
			return Variant.VARIANT_NULL;
		}
		Object json = jsonOf(args[0]);
		Long indent = arg(args, 1).getLong();
		if (indent != null && indent > 0)
		{
			return wfr.rules.VariantPool.get(json instanceof org.json.JSONArray ? ((org.json.JSONArray) json).toString(indent.intValue())
					: ((org.json.JSONObject) json).toString(indent.intValue()));
		}
		return wfr.rules.VariantPool.get(json.toString());
	}

	public static Variant ebfJSONExistsKey(Variant... args) throws Exception
	{
		Object json = jsonOf(arg(args, 0));
		return wfr.rules.VariantPool.get(json instanceof org.json.JSONObject && ((org.json.JSONObject) json).has(arg(args, 1).getString()));
	}

	/** The object's keys as a list of texts. */
	public static Variant ebfGetListKeysObjectJson(Variant... args) throws Exception
	{
		Object json = jsonOf(arg(args, 0));
		java.util.List<Variant> keys = new java.util.ArrayList<>();
		if (json instanceof org.json.JSONObject)
		{
			for (String k : ((org.json.JSONObject) json).keySet())
			{
				keys.add(wfr.rules.VariantPool.get(k));
			}
		}
		return wfr.rules.VariantPool.get(keys);
	}

	/** JSON text to plain values: objects become maps, arrays lists, nested all the way down. */
	public static Variant ebfConvertJSONToVariant(Variant... args) throws Exception
	{
		if (arg(args, 0).getObject() == null)
		{
			return Variant.VARIANT_NULL;
		}
		return plain(jsonOf(args[0]));
	}

	// --- encodings and hashes

	/** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits. */
	public static Variant ebfTextMD5(Variant... args) throws Exception
	{
		String text = arg(args, 0).getString();
		if (text == null)
		{
			return Variant.VARIANT_NULL;
		}
		byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		return wfr.rules.VariantPool.get(java.util.HexFormat.of().formatHex(digest));
	}

	/** The bytes that the Base64 text holds (line breaks and a "data:...;base64," prefix are allowed). */
	public static Variant ebfBase64ToBinary(Variant... args) throws Exception
	{
		String text = arg(args, 0).getString();
		if (text == null)
		{
			return Variant.VARIANT_NULL;
		}
		if (text.startsWith("data:") && text.contains(","))
		{
			text = text.substring(text.indexOf(',') + 1);
		}
		return wfr.rules.VariantPool.get(java.util.Base64.getDecoder().decode(text.replaceAll("\\s", "")));
	}

	/** The UTF-8 text that the Base64 text holds. */
	public static Variant ebfBase64ToString(Variant... args) throws Exception
	{
		Object bytes = ebfBase64ToBinary(args).getObject();
		return bytes == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(new String((byte[]) bytes, java.nio.charset.StandardCharsets.UTF_8));
	}

	/** Base64 of the bytes (text is taken as its UTF-8 bytes). */
	public static Variant ebfBytesToBase64(Variant... args) throws Exception
	{
		byte[] bytes = bytesOf(arg(args, 0));
		return bytes == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(java.util.Base64.getEncoder().encodeToString(bytes));
	}

	/** The bytes as UTF-8 text. */
	public static Variant ebfBytesToString(Variant... args) throws Exception
	{
		byte[] bytes = bytesOf(arg(args, 0));
		return bytes == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
	}

	/** The value as bytes: bytes stay, text gives its UTF-8 bytes. */
	public static Variant toBytes(Variant... args) throws Exception
	{
		byte[] bytes = bytesOf(arg(args, 0));
		return bytes == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(bytes);
	}

	/** URL-encodes the text (args: text, charset; UTF-8 when none). */
	public static Variant ebfURLEncoder(Variant... args) throws Exception
	{
		String text = arg(args, 0).getString();
		return text == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(java.net.URLEncoder.encode(text, charsetName(arg(args, 1))));
	}

	/** URL-decodes the text (args: text, charset; UTF-8 when none). */
	public static Variant ebfURLDecoder(Variant... args) throws Exception
	{
		String text = arg(args, 0).getString();
		return text == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(java.net.URLDecoder.decode(text, charsetName(arg(args, 1))));
	}

	/** ZLIB-compresses the bytes. */
	public static Variant ebfZLIBDeflate(Variant... args) throws Exception
	{
		byte[] bytes = bytesOf(arg(args, 0));
		if (bytes == null)
		{
			return Variant.VARIANT_NULL;
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(out))
		{
			z.write(bytes);
		}
		return wfr.rules.VariantPool.get(out.toByteArray());
	}

	/** Uncompresses ZLIB bytes. */
	public static Variant ebfZLIBInflate(Variant... args) throws Exception
	{
		byte[] bytes = bytesOf(arg(args, 0));
		if (bytes == null)
		{
			return Variant.VARIANT_NULL;
		}
		try (java.util.zip.InflaterInputStream z = new java.util.zip.InflaterInputStream(new java.io.ByteArrayInputStream(bytes)))
		{
			return wfr.rules.VariantPool.get(z.readAllBytes());
		}
	}

	/**
	 * Re-reads text that was decoded with the wrong charset (args: value, from, to): its bytes in
	 * "from" are decoded as "to". Text that those bytes do not form (it was decoded right) stays as
	 * it is. Bytes are converted from one charset to the other.
	 */
	public static Variant ebfValueChangeCharset(Variant... args) throws Exception
	{
		Object value = arg(args, 0).getObject();
		java.nio.charset.Charset from = java.nio.charset.Charset.forName(charsetName(arg(args, 1)));
		java.nio.charset.Charset to = java.nio.charset.Charset.forName(charsetName(arg(args, 2)));
		if (value instanceof byte[])
		{
			return wfr.rules.VariantPool.get(new String((byte[]) value, from).getBytes(to));
		}
		if (value == null)
		{
			return Variant.VARIANT_NULL;
		}
		String text = args[0].getString();
		if (!from.newEncoder().canEncode(text))
		{
			return wfr.rules.VariantPool.get(text);
		}
		try
		{
			return wfr.rules.VariantPool.get(to.newDecoder().decode(java.nio.ByteBuffer.wrap(text.getBytes(from))).toString());
		}
		catch (java.nio.charset.CharacterCodingException e)
		{
			return wfr.rules.VariantPool.get(text);
		}
	}

	/** AES-GCM with a key made from the SHA-256 of the given key text; gives Base64 of IV and cipher text. */
	public static Variant ebfNewMessageSymmetricEncrypt(Variant... args) throws Exception
	{
		String text = arg(args, 0).getString();
		if (text == null)
		{
			return Variant.VARIANT_NULL;
		}
		byte[] iv = new byte[12];
		new java.security.SecureRandom().nextBytes(iv);
		javax.crypto.Cipher cipher = aesCipher(javax.crypto.Cipher.ENCRYPT_MODE, arg(args, 1), iv);
		byte[] sealed = cipher.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		byte[] out = new byte[iv.length + sealed.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(sealed, 0, out, iv.length, sealed.length);
		return wfr.rules.VariantPool.get(java.util.Base64.getEncoder().encodeToString(out));
	}

	/** The text that ebfNewMessageSymmetricEncrypt gave with the same key; other input is an error. */
	public static Variant ebfNewMessageSymmetricDecrypt(Variant... args) throws Exception
	{
		String text = arg(args, 0).getString();
		if (text == null)
		{
			return Variant.VARIANT_NULL;
		}
		try
		{
			byte[] in = java.util.Base64.getDecoder().decode(text.trim());
			if (in.length < 12 + 16)
			{
				throw new IllegalArgumentException("too short");
			}
			javax.crypto.Cipher cipher = aesCipher(javax.crypto.Cipher.DECRYPT_MODE, arg(args, 1), java.util.Arrays.copyOf(in, 12));
			return wfr.rules.VariantPool.get(new String(cipher.doFinal(in, 12, in.length - 12), java.nio.charset.StandardCharsets.UTF_8));
		}
		catch (IllegalArgumentException | java.security.GeneralSecurityException e)
		{
			throw new Exception("Texto cifrado inválido ou chave errada", e);
		}
	}

	/** A new random GUID, 36 upper-case characters with hyphens. */
	public static Variant ebfGenerateGUID(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(java.util.UUID.randomUUID().toString().toUpperCase());
	}

	// --- session, user, system

	/** Attributes set with the global flag: shared by every session of the application. */
	private static final java.util.Map<String, Object> GLOBAL_ATTRIBUTES = new java.util.concurrent.ConcurrentHashMap<>();

	/** The value of the session attribute (args: name, global), or null. */
	public static Variant ebfGetSessionAttribute(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(sessionAttributes(arg(args, 1)).get(attributeName(args)));
	}

	/** Sets the session attribute (args: name, value, global); a null value removes it. */
	public static Variant ebfSetSessionAttribute(Variant... args) throws Exception
	{
		Object value = arg(args, 1).getObject();
		java.util.Map<String, Object> attributes = sessionAttributes(arg(args, 2));
		if (value == null)
		{
			attributes.remove(attributeName(args));
		}
		else
		{
			attributes.put(attributeName(args), value);
		}
		return Variant.VARIANT_NULL;
	}

	/** Removes the session attribute (args: name, global). */
	public static Variant ebfRemoveSessionAttribute(Variant... args) throws Exception
	{
		sessionAttributes(arg(args, 1)).remove(attributeName(args));
		return Variant.VARIANT_NULL;
	}

	/** The logged user's code, or null when nobody is logged in. */
	public static Variant ebfGetUserCode(Variant... args) throws Exception
	{
		long code = WFRRule.current().getManager().getUserCode();
		return code > 0 ? wfr.rules.VariantPool.get(code) : Variant.VARIANT_NULL;
	}

	/** The logged user's login in upper case; ANONYMOUS when nobody is logged in. */
	public static Variant ebfGetUserLogin(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(ebfGetUserLoginSensitive().getString().toUpperCase());
	}

	/** The logged user's login as typed; ANONYMOUS when nobody is logged in. */
	public static Variant ebfGetUserLoginSensitive(Variant... args) throws Exception
	{
		String login = WFRRule.current().getManager().getUserLogin();
		return wfr.rules.VariantPool.get(login == null || login.isEmpty() ? "ANONYMOUS" : login);
	}

	/** The system's code (FR_SISTEMA.SIS_CODIGO). */
	public static Variant ebfGetSystemID(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(WFRRule.current().getManager().getSystem().getCode());
	}

	/** The system's full code, as FR_SISTEMA.SIS_CODIGO and the settings folder name use it. */
	public static Variant ebfGetFullSystemID(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(WFRRule.current().getManager().getSystem().getFolderSettingsCode());
	}

	/**
	 * A system setting named "section:key": the "database" section reads the connection file
	 * (database:URL is its url), other names the system properties (by the whole name, then by the
	 * key); null when unset.
	 */
	public static Variant ebfGetSystemConstant(Variant... args) throws Exception
	{
		String name = arg(args, 0).getString();
		if (name == null)
		{
			return Variant.VARIANT_NULL;
		}
		wfr.com.WFRSystem system = WFRRule.current().getManager().getSystem();
		int colon = name.indexOf(':');
		String key = name.substring(colon + 1);
		if (colon > 0 && name.substring(0, colon).equalsIgnoreCase("database"))
		{
			String value = system.getWFRE().getProperty(key.toLowerCase());
			return value.isEmpty() ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(value);
		}
		String value = system.getProperties().get(name);
		return wfr.rules.VariantPool.get(value != null ? value : system.getProperties().get(key));
	}

	/** The text in the system's language: the system has one language, so the text as it is. */
	public static Variant ebfTranslate(Variant... args) throws Exception
	{
		return arg(args, 0);
	}

	// --- helpers of this section

	/** The elements of a list or JSON array (a JSON array's elements are copies). */
	@SuppressWarnings("unchecked")
	private static java.util.List<Variant> elements(Variant v)
	{
		Object o = v.getObject();
		if (o instanceof org.json.JSONArray)
		{
			java.util.List<Variant> list = new java.util.ArrayList<>();
			for (Object e : (org.json.JSONArray) o)
			{
				list.add(fromJson(e));
			}
			return list;
		}
		if (o instanceof java.util.List)
		{
			java.util.List<Object> raw = (java.util.List<Object>) o;
			java.util.List<Variant> list = new java.util.ArrayList<>(raw.size());
			for (Object e : raw)
			{
				list.add(wfr.rules.VariantPool.get(e));
			}
			return list;
		}
		throw new IllegalArgumentException(o == null ? "Lista nula" : "Não é uma lista: " + v.getString());
	}

	private static int sizeOf(Variant v)
	{
		Object o = v.getObject();
		return o instanceof org.json.JSONArray ? ((org.json.JSONArray) o).length() : mutableList(v).size();
	}

	/** The element at a 0-based index of a list or JSON array. */
	private static Variant elementAt(Variant v, int i)
	{
		Object o = v.getObject();
		return o instanceof org.json.JSONArray ? fromJson(((org.json.JSONArray) o).opt(i)) : wfr.rules.VariantPool.get(((java.util.List<?>) mutableList(v)).get(i));
	}

	/** The list itself, to be changed in place. */
	@SuppressWarnings("unchecked")
	private static java.util.List<Variant> mutableList(Variant v)
	{
		if (v.getObject() instanceof java.util.List)
		{
			return (java.util.List<Variant>) v.getObject();
		}
		throw new IllegalArgumentException(v.getObject() == null ? "Lista nula" : "Não é uma lista: " + v.getString());
	}

	/** The 0-based index of a position from 1, checked against the list's size. */
	private static int zeroBasedIndex(Variant position, int size)
	{
		Long pos = position.getLong();
		if (pos == null || pos < 1 || pos > size)
		{
			throw new IndexOutOfBoundsException("Posição " + position.getString() + " fora da lista de " + size + " elemento(s)");
		}
		return (int) (pos - 1);
	}

	private static int compareForSort(Variant a, Variant b)
	{
		Object x = a == null ? null : a.getObject();
		Object y = b == null ? null : b.getObject();
		if (x == null || y == null)
		{
			return x == null ? (y == null ? 0 : -1) : 1;
		}
		if (x instanceof java.util.Date && y instanceof java.util.Date)
		{
			return ((java.util.Date) x).compareTo((java.util.Date) y);
		}
		Double dx = numberForSort(x);
		Double dy = numberForSort(y);
		if (dx != null && dy != null)
		{
			return Double.compare(dx, dy);
		}
		return a.getString().compareTo(b.getString());
	}

	private static Double numberForSort(Object o)
	{
		if (o instanceof Number)
		{
			return ((Number) o).doubleValue();
		}
		if (o instanceof String && ((String) o).trim().matches("[-+]?\\d+(\\.\\d+)?"))
		{
			return Double.valueOf(((String) o).trim());
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static java.util.Map<String, Object> mapOf(Variant v)
	{
		if (v.getObject() instanceof java.util.Map)
		{
			return (java.util.Map<String, Object>) v.getObject();
		}
		throw new IllegalArgumentException(v.getObject() == null ? "Mapa nulo" : "Não é um mapa: " + v.getString());
	}

	/** The JSON object or array of a value: JSON stays, text is parsed, maps and lists are converted. */
	private static Object jsonOf(Variant v)
	{
		Object o = v.getObject();
		if (o instanceof org.json.JSONObject || o instanceof org.json.JSONArray)
		{
			return o;
		}
		if (o instanceof java.util.Map || o instanceof java.util.List)
		{
			return toJson(v);
		}
		String text = o == null ? "" : v.getString().trim();
		if (text.isEmpty())
		{
			return new org.json.JSONObject();
		}
		return text.startsWith("[") ? new org.json.JSONArray(text) : new org.json.JSONObject(text);
	}

	/** A JSON value as a Variant: null for JSON null, whole numbers as Long, other numbers as Double. */
	private static Variant fromJson(Object o)
	{
		if (o == null || o == org.json.JSONObject.NULL)
		{
			return Variant.VARIANT_NULL;
		}
		if (o instanceof Integer || o instanceof Long || o instanceof java.math.BigInteger)
		{
			return wfr.rules.VariantPool.get(((Number) o).longValue());
		}
		if (o instanceof Number)
		{
			return wfr.rules.VariantPool.get(((Number) o).doubleValue());
		}
		return wfr.rules.VariantPool.get(o);
	}

	/** A Variant as a JSON value: maps become objects, lists arrays, dates their text. */
	private static Object toJson(Variant v)
	{
		Object o = v == null ? null : v.getObject();
		if (o == null)
		{
			return org.json.JSONObject.NULL;
		}
		if (o instanceof java.util.Map)
		{
			org.json.JSONObject json = new org.json.JSONObject();
			for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) o).entrySet())
			{
				json.put(String.valueOf(e.getKey()), toJson(wfr.rules.VariantPool.get(e.getValue())));
			}
			return json;
		}
		if (o instanceof java.util.List)
		{
			org.json.JSONArray json = new org.json.JSONArray();
			for (Object e : (java.util.List<?>) o)
			{
				json.put(toJson(wfr.rules.VariantPool.get(e)));
			}
			return json;
		}
		if (o instanceof java.util.Date || o instanceof byte[])
		{
			return v.getString();
		}
		return o;
	}

	/** JSON objects to maps and arrays to lists, all the way down. */
	private static Variant plain(Object o)
	{
		if (o instanceof org.json.JSONObject)
		{
			java.util.Map<String, Variant> map = new java.util.LinkedHashMap<>();
			for (String k : ((org.json.JSONObject) o).keySet())
			{
				map.put(k, plain(((org.json.JSONObject) o).opt(k)));
			}
			return wfr.rules.VariantPool.get(map);
		}
		if (o instanceof org.json.JSONArray)
		{
			java.util.List<Variant> list = new java.util.ArrayList<>();
			for (Object e : (org.json.JSONArray) o)
			{
				list.add(plain(e));
			}
			return wfr.rules.VariantPool.get(list);
		}
		return fromJson(o);
	}

	private static byte[] bytesOf(Variant v)
	{
		Object o = v.getObject();
		if (o == null)
		{
			return null;
		}
		return o instanceof byte[] ? (byte[]) o : v.getString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	private static String charsetName(Variant v)
	{
		String name = v.getString();
		if (name == null || name.isBlank())
		{
			return "UTF-8";
		}
		return name.equalsIgnoreCase("latin1") ? "ISO-8859-1" : name.trim();
	}

	private static javax.crypto.Cipher aesCipher(int mode, Variant key, byte[] iv) throws Exception
	{
		String keyText = key.getString();
		if (keyText == null || keyText.isEmpty())
		{
			throw new IllegalArgumentException("Chave de criptografia não informada");
		}
		byte[] keyBytes = java.security.MessageDigest.getInstance("SHA-256").digest(keyText.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new javax.crypto.spec.SecretKeySpec(keyBytes, "AES"), new javax.crypto.spec.GCMParameterSpec(128, iv));
		return cipher;
	}

	private static String attributeName(Variant[] args)
	{
		String name = arg(args, 0).getString();
		if (name == null || name.isEmpty())
		{
			throw new IllegalArgumentException("Nome do atributo de sessão não informado");
		}
		return name;
	}

	/** The attributes of the caller's session, or the application's when the global flag is true. */
	private static java.util.Map<String, Object> sessionAttributes(Variant global)
	{
		return global.getBoolean() ? GLOBAL_ATTRIBUTES : WFRRule.current().getManager().getSession();
	}


	// ===== Database: SQL, result sets, connections, users =====

	/** Authenticates a login and password against FR_USUARIO (plain or MD5 text) and makes it the rule's user; a mismatch throws. */
	public static Variant ebfAuthUser(Variant... args) throws Exception
	{
		String login = arg(args, 0).getString();
		String password = arg(args, 1).getString();
		wfr.database.QueryResult user = dbQuery(dbOf(null), "select USR_CODIGO, USR_LOGIN, USR_SENHA from FR_USUARIO where USR_LOGIN = ?", java.util.Arrays.asList((Object) login));
		Object stored = user.hasRow() ? user.get("USR_SENHA") : null;
		if (login == null || password == null || stored == null || !(stored.equals(password) || stored.toString().equalsIgnoreCase(md5Hex(password))))
		{
			throw new Exception("Usuário ou senha inválidos.");
		}
		WFRRule.current().getManager().setUser((Long) user.get("USR_CODIGO"), (String) user.get("USR_LOGIN"));
		return Variant.VARIANT_TRUE;
	}

	public static Variant ebfColumnCount(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get((long) cursor(arg(args, 0)).getColumnCount());
	}

	/**
	 * One of the system's additional connections by name: the main one for an empty name or
	 * "(Conexão Principal)"; else the connection file stored Base64 under the system property
	 * "Conexao<N>WFRE" whose name (or "Conexao<N>") matches. Each file is opened once.
	 */
	public static Variant ebfGetAditionalConnection(Variant... args) throws Exception
	{
		String name = arg(args, 0).getString();
		WFRRule rule = WFRRule.current();
		if (name == null || name.isBlank() || name.trim().equalsIgnoreCase("(Conexão Principal)") || name.equalsIgnoreCase(dbOf(null).getName()))
		{
			return new Variant(dbOf(null));
		}
		wfr.com.WFRSystem system = rule.getManager().getSystem();
		for (int n = 1;; n++)
		{
			wfr.sys.HTMLInterface.ComponentProperty cp = wfr.sys.HTMLInterface.ComponentProperty.getByDescription("Conexao" + n + "WFRE");
			if (cp == null)
			{
				break;
			}
			String base64 = system.getProperty(cp);
			if (base64 == null || base64.isBlank())
			{
				continue;
			}
			wfr.com.WFREFile wfre = wfr.com.WFREFile.fromBase64(base64);
			if (name.trim().equalsIgnoreCase(wfre.getName()) || name.trim().equalsIgnoreCase("Conexao" + n))
			{
				synchronized (OPEN_CONNECTIONS)
				{
					DBConnection db = OPEN_CONNECTIONS.get(base64);
					if (db == null || db.getConnection().isClosed())
					{
						db = new DBConnection(wfre);
						OPEN_CONNECTIONS.put(base64, db);
					}
					return new Variant(db);
				}
			}
		}
		throw new Exception("Conexão adicional não encontrada: " + name);
	}

	/**
	 * The connection's properties as a map; takes a connection or a connection name. url is the JDBC url in lower case,
	 * as the rules search it for the database's kind ("sqlserver", "oracle", "postgresql"…; the stand-in H2 database
	 * runs in MSSQLServer mode); upperFunctionStart and upperFunctionEnd wrap a value in the database's upper-case function.
	 */
	public static Variant ebfGetConnProperties(Variant... args) throws Exception
	{
		Variant c = arg(args, 0);
		DBConnection db = c.getObject() instanceof DBConnection || c.isNull() ? dbOf(c) : (DBConnection) ebfGetAditionalConnection(c).getObject();
		java.util.Map<String, Variant> map = new java.util.LinkedHashMap<>();
		map.put("url", wfr.rules.VariantPool.get(db.getUrl().toLowerCase()));
		map.put("upperFunctionStart", wfr.rules.VariantPool.get("UPPER("));
		map.put("upperFunctionEnd", wfr.rules.VariantPool.get(")"));
		map.put("user", wfr.rules.VariantPool.get(db.getUser()));
		map.put("name", wfr.rules.VariantPool.get(db.getName()));
		map.put("database", wfr.rules.VariantPool.get(db.getConnection().getMetaData().getDatabaseProductName()));
		return new Variant(map);
	}

	/** (sql, connection, parameter count, parameter list): runs a query; the cursor stands on its first row. */
	public static Variant ebfOpenAdvancedQuery(Variant... args) throws Exception
	{
		return ebfSQLDynamicQuery(args);
	}

	public static Variant ebfResultSetFirst(Variant... args) throws Exception
	{
		cursor(arg(args, 0)).first();
		return arg(args, 0);
	}

	/** The column labels of the result, in order. */
	public static Variant ebfResultSetGetColumns(Variant... args) throws Exception
	{
		java.util.List<Variant> list = new java.util.ArrayList<>();
		for (Object[] col : cursor(arg(args, 0)).getColumns())
		{
			list.add(wfr.rules.VariantPool.get(col[8]));
		}
		return new Variant(list);
	}

	/**
	 * One list per column, positions from 1: table, column name, description (the data dictionary's, empty when it has
	 * none), SQL type name, display size, scale, auto increment, nullable, label.
	 */
	public static Variant ebfResultSetGetInfo(Variant... args) throws Exception
	{
		java.util.List<Variant> list = new java.util.ArrayList<>();
		for (Object[] col : cursor(arg(args, 0)).getColumns())
		{
			Object[] info = col.clone();
			info[2] = "";
			for (wfr.com.WebrunProperties item : WFRRule.current().getManager().getSystem().getDataDictionary())
			{
				if (String.valueOf(col[0]).equalsIgnoreCase(item.get("TAB_NOME")) && String.valueOf(col[1]).equalsIgnoreCase(item.get("CMP_NOME")))
				{
					info[2] = item.get("CMP_DESCRICAO");
				}
			}
			list.add(new Variant(variants(info)));
		}
		return new Variant(list);
	}

	public static Variant ebfResultSetLast(Variant... args) throws Exception
	{
		cursor(arg(args, 0)).last();
		return arg(args, 0);
	}

	/** The rows from the cursor on, as a JSON array of objects keyed by column label. */
	public static Variant ebfResultSetToJSON(Variant... args) throws Exception
	{
		wfr.database.QueryResult rs = cursor(arg(args, 0));
		org.json.JSONArray array = new org.json.JSONArray();
		for (Object[] row : rs.remainingRows())
		{
			org.json.JSONObject o = new org.json.JSONObject();
			for (int i = 0; i < row.length; i++)
			{
				Object v = row[i];
				if (v instanceof java.util.Date)
				{
					v = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((java.util.Date) v);
				}
				else if (v instanceof byte[])
				{
					v = java.util.Base64.getEncoder().encodeToString((byte[]) v);
				}
				o.put(String.valueOf(rs.getColumns().get(i)[8]), v == null ? org.json.JSONObject.NULL : v);
			}
			array.put(o);
		}
		return new Variant(array);
	}

	/** The rows from the cursor on, each a list of its values; a one-column result gives the values themselves unless the second argument is true. */
	public static Variant ebfResultSetToList(Variant... args) throws Exception
	{
		wfr.database.QueryResult rs = cursor(arg(args, 0));
		boolean rowsAsLists = rs.getColumnCount() != 1 || arg(args, 1).getBoolean();
		java.util.List<Variant> list = new java.util.ArrayList<>();
		for (Object[] row : rs.remainingRows())
		{
			list.add(rowsAsLists ? new Variant(variants(row)) : wfr.rules.VariantPool.get(row[0]));
		}
		return new Variant(list);
	}

	public static Variant ebfSQLClose(Variant... args) throws Exception
	{
		if (arg(args, 0).getObject() instanceof wfr.database.QueryResult)
		{
			cursor(arg(args, 0)).close();
		}
		return Variant.VARIANT_NULL;
	}

	/** Commits the connection's open transaction (a connection opened with transactions on). */
	public static Variant ebfSQLCommitTransaction(Variant... args) throws Exception
	{
		java.sql.Connection c = dbOf(arg(args, 0)).getConnection();
		if (!c.getAutoCommit())
		{
			c.commit();
		}
		return Variant.VARIANT_NULL;
	}

	/** (sql, connection, parameter count, parameters: a list or one value): runs a query built at run time. */
	public static Variant ebfSQLDynamicQuery(Variant... args) throws Exception
	{
		return new Variant(dbQuery(dbOf(arg(args, 1)), arg(args, 0).getString(), paramValues(arg(args, 3))));
	}

	public static Variant ebfSQLDynamicScrollQuery(Variant... args) throws Exception
	{
		return ebfSQLDynamicQuery(args);
	}

	/** True while the cursor stands on a row (callers loop "while ebfSQLEOF"). */
	public static Variant ebfSQLEOF(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(cursor(arg(args, 0)).hasRow());
	}

	public static Variant ebfSQLEOFCloseRS(Variant... args) throws Exception
	{
		wfr.database.QueryResult rs = cursor(arg(args, 0));
		boolean row = rs.hasRow();
		rs.close();
		return wfr.rules.VariantPool.get(row);
	}

	/**
	 * (sql, connection, parameter list): runs the statements separated by ";" as one transaction.
	 * Gives the last query's result when a statement returns rows, null when all went well, and
	 * the error text when one failed (then nothing of the batch stays).
	 */
	public static Variant ebfSQLExecuteBatch(Variant... args) throws Exception
	{
		java.sql.Connection c = dbOf(arg(args, 1)).getConnection();
		java.util.List<Object> params = paramValues(arg(args, 2));
		boolean auto = c.getAutoCommit();
		c.setAutoCommit(false);
		wfr.database.QueryResult result = null;
		try
		{
			int used = 0;
			for (String sql : splitStatements(arg(args, 0).getString()))
			{
				int n = (int) sql.chars().filter(ch -> ch == '?').count();
				wfr.database.QueryResult r = dbQuery(dbOf(arg(args, 1)), sql, params.subList(Math.min(used, params.size()), Math.min(used + n, params.size())));
				used += n;
				if (r.getColumnCount() > 0)
				{
					result = r;
				}
			}
			if (auto)
			{
				c.commit();
			}
			return result == null ? Variant.VARIANT_NULL : new Variant(result);
		}
		catch (java.sql.SQLException e)
		{
			c.rollback();
			return wfr.rules.VariantPool.get(e.getMessage());
		}
		finally
		{
			c.setAutoCommit(auto);
		}
	}

	/** (sql, parameter count, the parameters…, connection or null for the rule's): runs a query; the cursor stands on its first row. */
	public static Variant ebfSQLExecuteQuery(String sql, int paramCount, Variant... params) throws Exception
	{
		return new Variant(dbQuery(dbOf(arg(params, paramCount)), sql, paramValues(params, paramCount)));
	}

	public static Variant ebfSQLExecuteScrollQuery(String sql, int paramCount, Variant... params) throws Exception
	{
		return ebfSQLExecuteQuery(sql, paramCount, params);
	}

	/** (sql, parameter count, the parameters…, connection): runs an insert/update/delete; gives an insert's new key, else the count of rows. */
	public static Variant ebfSQLExecuteUpdate(String sql, int paramCount, Variant... params) throws Exception
	{
		DBConnection db = dbOf(arg(params, paramCount));
		boolean insert = sql.trim().toLowerCase().startsWith("insert");
		try (java.sql.PreparedStatement st = insert ? db.getConnection().prepareStatement(DBConnection.translate(sql), java.sql.Statement.RETURN_GENERATED_KEYS)
				: db.getConnection().prepareStatement(DBConnection.translate(sql)))
		{
			bind(st, paramValues(params, paramCount));
			long count = st.executeUpdate();
			if (insert)
			{
				try (java.sql.ResultSet keys = st.getGeneratedKeys())
				{
					if (keys.next())
					{
						return wfr.rules.VariantPool.get(wfr.database.QueryResult.value(keys.getObject(1)));
					}
				}
			}
			return wfr.rules.VariantPool.get(count);
		}
	}

	/** The column's value in the current row (null past the last row). */
	public static Variant ebfSQLField(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(cursor(arg(args, 0)).get(arg(args, 1).getString()));
	}

	public static Variant ebfSQLFieldCloseRS(Variant... args) throws Exception
	{
		Variant v = ebfSQLField(args);
		cursor(arg(args, 0)).close();
		return v;
	}

	/** A field of the open form, by name. */
	public static Variant ebfSQLGetFormField(Variant... args) throws Exception
	{
		WFRFormData data = WFRRule.current().getFields();
		String name = arg(args, 0).getString();
		if (data == null || name == null)
		{
			return Variant.VARIANT_NULL;
		}
		for (java.util.Map.Entry<String, Object> e : data.getValues().entrySet())
		{
			if (e.getKey().equalsIgnoreCase(name))
			{
				return wfr.rules.VariantPool.get(e.getValue());
			}
		}
		return Variant.VARIANT_NULL;
	}

	/**
	 * (host, database, user, password, transactional): opens a connection to an SQL Server
	 * database, here an H2 database in SQL Server mode. The URL comes from the setting
	 * wfr.mssql.url ({host} and {name} filled in); without it the database sits beside the main
	 * one, under the given name. The host is never contacted.
	 */
	public static Variant ebfSQLMSSQLOpenConnection(Variant... args) throws Exception
	{
		String host = String.valueOf(arg(args, 0).getString());
		String name = arg(args, 1).getString();
		if (name == null || !name.trim().matches("[A-Za-z0-9_]+"))
		{
			throw new Exception("Nome de banco inválido: " + name);
		}
		name = name.trim();
		String url = System.getProperty("wfr.mssql.url");
		if (url == null)
		{
			String main = dbOf(null).getUrl();
			int semi = main.indexOf(';');
			String base = semi < 0 ? main : main.substring(0, semi);
			url = base.substring(0, Math.max(base.lastIndexOf('/'), base.lastIndexOf(':')) + 1) + "{name}" + (semi < 0 ? "" : main.substring(semi));
		}
		url = url.replace("{host}", host).replace("{name}", name);
		String user = String.valueOf(arg(args, 2).getString());
		synchronized (OPEN_CONNECTIONS)
		{
			DBConnection db = OPEN_CONNECTIONS.get(url + "|" + user);
			if (db == null || db.getConnection().isClosed())
			{
				db = new DBConnection("org.h2.Driver", url, user, String.valueOf(arg(args, 3).getString()), name);
				OPEN_CONNECTIONS.put(url + "|" + user, db);
			}
			db.getConnection().setAutoCommit(!arg(args, 4).getBoolean());
			return new Variant(db);
		}
	}

	/** Moves the cursor to the next row; true while it stands on one. */
	public static Variant ebfSQLNext(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(cursor(arg(args, 0)).next());
	}

	/** The names of the SQL's ":name" parameters, in order. */
	public static Variant ebfSQLParameterList(Variant... args) throws Exception
	{
		java.util.List<Variant> list = new java.util.ArrayList<>();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("'[^']*'|:([A-Za-z_][A-Za-z0-9_]*)").matcher(String.valueOf(arg(args, 0).getString()));
		while (m.find())
		{
			if (m.group(1) != null)
			{
				list.add(wfr.rules.VariantPool.get(m.group(1)));
			}
		}
		return new Variant(list);
	}

	/** The values of the SQL's ":name" parameters, in order: the session attribute of each name. */
	public static Variant ebfSQLParameterListValue(Variant... args) throws Exception
	{
		java.util.Map<String, Object> session = WFRRule.current().getManager().getSession();
		java.util.List<Variant> list = new java.util.ArrayList<>();
		for (Object name : (java.util.List<?>) ebfSQLParameterList(args).getObject())
		{
			list.add(wfr.rules.VariantPool.get(session.get(((Variant) name).getString())));
		}
		return new Variant(list);
	}

	/** (sql, connection): empty when the database accepts the SQL, else its error text. */
	public static Variant ebfValidSQLCommand(Variant... args) throws Exception
	{
		try (java.sql.PreparedStatement st = dbOf(arg(args, 1)).getConnection().prepareStatement(DBConnection.translate(arg(args, 0).getString())))
		{
			return wfr.rules.VariantPool.get("");
		}
		catch (java.sql.SQLException e)
		{
			return wfr.rules.VariantPool.get(e.getMessage());
		}
	}

	private static final java.util.regex.Pattern BR_DATE = java.util.regex.Pattern.compile("(\\d\\d)/(\\d\\d)/(\\d{4})(?: (\\d\\d:\\d\\d)(:\\d\\d)?)?");

	/** Connections opened by name or by ebfSQLMSSQLOpenConnection, kept open for later calls. */
	private static final java.util.Map<String, DBConnection> OPEN_CONNECTIONS = new java.util.HashMap<>();

	/** The argument at i, or the null value when it is missing. */
	private static Variant arg(Variant[] args, int i)
	{
		return args != null && i < args.length && args[i] != null ? args[i] : Variant.VARIANT_NULL;
	}

	/** The connection a function names: the rule's own for null, a connection value, or an additional connection by name. */
	private static DBConnection dbOf(Variant v) throws Exception
	{
		if (v != null && v.getObject() instanceof DBConnection)
		{
			return (DBConnection) v.getObject();
		}
		if (v != null && v.getObject() instanceof String && !v.getString().isBlank())
		{
			return (DBConnection) ebfGetAditionalConnection(v).getObject();
		}
		WFRRule rule = WFRRule.current();
		if (rule == null)
		{
			throw new IllegalStateException("Nenhuma regra em execução para dar a conexão");
		}
		return rule.getConnection() != null ? rule.getConnection() : rule.getManager().getSystem().getConnection();
	}

	private static wfr.database.QueryResult cursor(Variant v)
	{
		if (!(v.getObject() instanceof wfr.database.QueryResult))
		{
			throw new IllegalArgumentException("Não é uma consulta: " + v);
		}
		return (wfr.database.QueryResult) v.getObject();
	}

	/** Runs one statement with its parameters bound in order; a statement without rows gives an empty result. */
	private static wfr.database.QueryResult dbQuery(DBConnection db, String sql, java.util.List<Object> params) throws Exception
	{
		try (java.sql.PreparedStatement st = db.getConnection().prepareStatement(DBConnection.translate(sql)))
		{
			bind(st, params);
			if (st.execute())
			{
				try (java.sql.ResultSet rs = st.getResultSet())
				{
					return new wfr.database.QueryResult(rs);
				}
			}
			return new wfr.database.QueryResult();
		}
	}

	/**
	 * Binds the values in order. Text written dd/MM/yyyy [HH:mm[:ss]] going into a date column
	 * becomes that date, as the Portuguese-language SQL Server reads it.
	 */
	private static void bind(java.sql.PreparedStatement st, java.util.List<Object> params) throws Exception
	{
		for (int i = 0; i < params.size(); i++)
		{
			Object o = params.get(i);
			java.util.regex.Matcher br = o instanceof String ? BR_DATE.matcher(((String) o).trim()) : null;
			if (br != null && br.matches() && st.getParameterMetaData().getParameterType(i + 1) == java.sql.Types.TIMESTAMP)
			{
				o = java.sql.Timestamp.valueOf(br.group(3) + "-" + br.group(2) + "-" + br.group(1) + " " + (br.group(4) == null ? "00:00" : br.group(4)) + (br.group(5) == null ? ":00" : br.group(5)));
			}
			if (o instanceof java.util.Date && !(o instanceof java.sql.Timestamp))
			{
				o = new java.sql.Timestamp(((java.util.Date) o).getTime());
			}
			else if (o instanceof org.json.JSONObject || o instanceof org.json.JSONArray)
			{
				o = o.toString();
			}
			st.setObject(i + 1, o);
		}
	}

	/** The first count values of the arguments. */
	private static java.util.List<Object> paramValues(Variant[] params, int count)
	{
		java.util.List<Object> list = new java.util.ArrayList<>();
		for (int i = 0; i < count; i++)
		{
			list.add(arg(params, i).getObject());
		}
		return list;
	}

	/** A parameter list (a list of values, or one value, or none) as plain values. */
	private static java.util.List<Object> paramValues(Variant list)
	{
		java.util.List<Object> out = new java.util.ArrayList<>();
		if (list.getObject() instanceof java.util.List || list.getObject() instanceof org.json.JSONArray)
		{
			for (Object o : list.getObject() instanceof org.json.JSONArray ? ((org.json.JSONArray) list.getObject()).toList() : (java.util.List<?>) list.getObject())
			{
				out.add(o instanceof Variant ? ((Variant) o).getObject() : o);
			}
		}
		else if (!list.isNull())
		{
			out.add(list.getObject());
		}
		return out;
	}

	private static java.util.List<Variant> variants(Object[] values)
	{
		java.util.List<Variant> list = new java.util.ArrayList<>();
		for (Object o : values)
		{
			list.add(wfr.rules.VariantPool.get(o));
		}
		return list;
	}

	/** The statements of a script, split on ";" outside quotes; empty ones dropped. */
	private static java.util.List<String> splitStatements(String script)
	{
		java.util.List<String> list = new java.util.ArrayList<>();
		StringBuilder sb = new StringBuilder();
		boolean quoted = false;
		for (char ch : String.valueOf(script).toCharArray())
		{
			if (ch == '\'')
			{
				quoted = !quoted;
			}
			if (ch == ';' && !quoted)
			{
				list.add(sb.toString());
				sb.setLength(0);
			}
			else
			{
				sb.append(ch);
			}
		}
		list.add(sb.toString());
		list.removeIf(s -> s.isBlank());
		return list;
	}

	private static String md5Hex(String text) throws Exception
	{
		byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		return String.format("%032x", new java.math.BigInteger(1, d));
	}


	// ===== Web services: request, response, cookies =====

	/** The web request of the running rule (empty when it runs outside a web-service call). */
	private static wfr.rules.WFRWebRequest webRequest()
	{
		return WFRRule.current().getManager().getRequest();
	}

	/** ebfGetCookie(name): the value of the caller's cookie, null when it sent none. */
	public static Variant ebfGetCookie(Variant... args) throws Exception {
		return wfr.rules.VariantPool.get(webRequest().cookies.get(args[0].getString()));
	}

	/** ebfRequestGetContextPath(): the path the system is served under ("/semop"). */
	public static Variant ebfRequestGetContextPath(Variant... args) throws Exception {
		return wfr.rules.VariantPool.get("/" + wfr.rules.WFRWebRequest.context());
	}

	/** ebfRequestGetParameter(name): a query-string or form parameter, null when absent. */
	public static Variant ebfRequestGetParameter(Variant... args) throws Exception {
		return wfr.rules.VariantPool.get(webRequest().parameters.get(args[0].getString()));
	}

	/** ebfRestGetBodyContent(): the request body as text, null when there is none. */
	public static Variant ebfRestGetBodyContent(Variant... args) throws Exception {
		return wfr.rules.VariantPool.get(webRequest().body);
	}

	/** ebfRestGetHeadersContent(): the request headers as a JSON object (name: value). */
	public static Variant ebfRestGetHeadersContent(Variant... args) throws Exception {
		return wfr.rules.VariantPool.get(new org.json.JSONObject(webRequest().headers));
	}

	/** ebfSetCookie(name, value, unused): a cookie sent back to the caller under the system's path. */
	public static Variant ebfSetCookie(Variant... args) throws Exception {
		String value = args[1].getString();
		webRequest().responseCookies.add(args[0].getString() + "=" + (value == null ? "" : value) + "; Path=/" + wfr.rules.WFRWebRequest.context());
		return Variant.VARIANT_NULL;
	}

	/** ebfSetHeader(name, value): a response header. */
	public static Variant ebfSetHeader(Variant... args) throws Exception {
		webRequest().responseHeaders.put(args[0].getString(), args[1].getString());
		return Variant.VARIANT_NULL;
	}


	// ===== Files, folders, XML, images, uploads and downloads =====

	/** An open file: the path, and the output stream while it is open to write. */
	private static final class OpenFile
	{
		final java.io.File file;
		java.io.OutputStream out;

		OpenFile(java.io.File file)
		{
			this.file = file;
		}

		public String toString()
		{
			return file.getPath();
		}
	}

	/** A file path as the rules write it (Windows separators too) on this machine; null for no path. */
	private static java.io.File rulePath(String path)
	{
		if (path == null || path.isEmpty())
		{
			return null;
		}
		return new java.io.File(java.io.File.separatorChar == '/' ? path.replace('\\', '/') : path);
	}

	private static OpenFile openFile(Variant v) throws Exception
	{
		if (v.getObject() instanceof OpenFile)
		{
			return (OpenFile) v.getObject();
		}
		throw new Exception("Arquivo não aberto: " + v);
	}

	/** The charset named, or ISO-8859-1 when none is (the encoding that the rules declare in the XML files they write without one). */
	private static java.nio.charset.Charset fileCharset(Variant v)
	{
		String s = v.getString();
		return s == null || s.isEmpty() ? java.nio.charset.StandardCharsets.ISO_8859_1 : java.nio.charset.Charset.forName(s);
	}

	/** The folder of a skin of the layout editor: a folder of the base folder's Skins folder; any other path is refused. */
	static Variant skinFolder(Variant path) throws Exception
	{
		java.io.File skins = new java.io.File(ebfFileBase().getString(), "Skins").getCanonicalFile();
		if (path.getString() == null || !skins.equals(new java.io.File(path.getString()).getCanonicalFile().getParentFile()))
		{
			throw new IllegalArgumentException("Skin fora da pasta Skins: " + path.getString());
		}
		return path;
	}

	private static String folderPath(String dir)
	{
		String s = new java.io.File(dir).getAbsolutePath();
		return s.endsWith(java.io.File.separator) ? s : s + java.io.File.separator;
	}

	private static byte[] readBytes(Variant handle) throws Exception
	{
		return java.nio.file.Files.readAllBytes(openFile(handle).file.toPath());
	}

	public static Variant ebfCreateFolder(Variant... args) throws Exception
	{
		java.io.File f = rulePath(arg(args, 0).getString());
		return wfr.rules.VariantPool.get(f != null && (f.mkdirs() || f.isDirectory()));
	}

	/** Starts a download in the browser: records the file on the client; the host writes it where the user asked. */
	public static Variant ebfDonwloadStart(Variant... args) throws Exception
	{
		String url = arg(args, 0).getString().replace('\\', '/');
		String rel = url.replaceFirst("[?#].*$", "").replaceFirst("^/+", "");
		java.io.File file = new java.io.File(folderPath(wfr.util.WFRConfig.baseDir()), rel);
		if (!file.isFile() && rel.indexOf('/') > 0)
		{
			// The URL starts with the context path: the rest is under the base folder.
			file = new java.io.File(folderPath(wfr.util.WFRConfig.baseDir()), rel.substring(rel.indexOf('/') + 1));
		}
		WFRRule rule = WFRRule.current();
		if (!file.isFile())
		{
			throw new java.io.FileNotFoundException("Download: arquivo não encontrado: " + url);
		}
		rule.getManager().getDownloads().add(file);
		rule.getClient().record("download", file.getPath());
		return Variant.VARIANT_NULL;
	}

	/** Writes text (in the charset given, ISO-8859-1 by default) or bytes to a file open to write; a true fourth argument flushes it. */
	public static Variant ebfFileAppend(Variant... args) throws Exception
	{
		OpenFile f = openFile(arg(args, 0));
		if (f.out == null)
		{
			throw new Exception("Arquivo não aberto para escrita: " + f);
		}
		Object content = arg(args, 1).getObject();
		if (content instanceof byte[])
		{
			f.out.write((byte[]) content);
		}
		else if (content != null)
		{
			f.out.write(arg(args, 1).getString().getBytes(fileCharset(arg(args, 2))));
		}
		if (arg(args, 3).getBoolean())
		{
			f.out.flush();
		}
		return Variant.VARIANT_NULL;
	}

	/** The system's base folder, ending in a separator. */
	public static Variant ebfFileBase(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(folderPath(wfr.util.WFRConfig.baseDir()));
	}

	public static Variant ebfFileClose(Variant... args) throws Exception
	{
		OpenFile f = openFile(arg(args, 0));
		if (f.out != null)
		{
			f.out.close();
			f.out = null;
		}
		return Variant.VARIANT_NULL;
	}

	/** Creates the file empty (and its folders); true when done. */
	public static Variant ebfFileCreate(Variant... args) throws Exception
	{
		java.io.File f = rulePath(arg(args, 0).getString());
		try
		{
			f.getAbsoluteFile().getParentFile().mkdirs();
			java.nio.file.Files.write(f.toPath(), new byte[0]);
			return Variant.VARIANT_TRUE;
		}
		catch (java.io.IOException e)
		{
			return Variant.VARIANT_FALSE;
		}
	}

	public static Variant ebfFileExists(Variant... args) throws Exception
	{
		java.io.File f = rulePath(arg(args, 0).getString());
		return wfr.rules.VariantPool.get(f != null && f.exists());
	}

	public static Variant ebfFileFlush(Variant... args) throws Exception
	{
		OpenFile f = openFile(arg(args, 0));
		if (f.out != null)
		{
			f.out.flush();
		}
		return Variant.VARIANT_NULL;
	}

	public static Variant ebfFileGetNumberOfLines(Variant... args) throws Exception
	{
		try (java.io.BufferedReader r = java.nio.file.Files.newBufferedReader(rulePath(arg(args, 0).getString()).toPath(), java.nio.charset.StandardCharsets.ISO_8859_1))
		{
			return wfr.rules.VariantPool.get(r.lines().count());
		}
	}

	public static Variant ebfFileOpenToRead(Variant... args) throws Exception
	{
		java.io.File f = rulePath(arg(args, 0).getString());
		if (f == null || !f.isFile())
		{
			throw new java.io.FileNotFoundException("Arquivo não encontrado: " + arg(args, 0));
		}
		return wfr.rules.VariantPool.get(new OpenFile(f));
	}

	/** Opens a file to write, creating its folders; a true second argument appends, otherwise the file starts empty. */
	public static Variant ebfFileOpenToWrite(Variant... args) throws Exception
	{
		java.io.File f = rulePath(arg(args, 0).getString());
		f.getAbsoluteFile().getParentFile().mkdirs();
		OpenFile open = new OpenFile(f);
		open.out = new java.io.BufferedOutputStream(new java.io.FileOutputStream(f, arg(args, 1).getBoolean()));
		return wfr.rules.VariantPool.get(open);
	}

	public static Variant ebfFileReadAll(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(new String(readBytes(arg(args, 0)), fileCharset(Variant.VARIANT_NULL)));
	}

	public static Variant ebfFileReadAllToBytes(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(readBytes(arg(args, 0)));
	}

	public static Variant ebfFileReadContentWithCharset(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(new String(readBytes(arg(args, 0)), fileCharset(arg(args, 1))));
	}

	public static Variant ebfFileRemove(Variant... args) throws Exception
	{
		java.io.File f = rulePath(arg(args, 0).getString());
		return wfr.rules.VariantPool.get(f != null && f.delete());
	}

	public static Variant ebfFileRemoveFolderAndChildren(Variant... args) throws Exception
	{
		java.io.File f = rulePath(arg(args, 0).getString());
		if (f == null || !f.exists())
		{
			return Variant.VARIANT_FALSE;
		}
		try (java.util.stream.Stream<java.nio.file.Path> s = java.nio.file.Files.walk(f.toPath()))
		{
			for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) s.sorted(java.util.Comparator.reverseOrder())::iterator)
			{
				java.nio.file.Files.delete(p);
			}
		}
		return Variant.VARIANT_TRUE;
	}

	/** The temporary folder: "tmp" under the base folder (served as <context>/tmp/), ending in a separator. */
	public static Variant ebfFileTempDir(Variant... args) throws Exception
	{
		java.io.File tmp = new java.io.File(folderPath(wfr.util.WFRConfig.baseDir()), "tmp");
		tmp.mkdirs();
		return wfr.rules.VariantPool.get(folderPath(tmp.getPath()));
	}

	/** Copies a folder and everything in it to another path. */
	public static Variant ebfFolderCopy(Variant... args) throws Exception
	{
		java.nio.file.Path from = rulePath(arg(args, 0).getString()).toPath(), to = rulePath(arg(args, 1).getString()).toPath();
		if (!java.nio.file.Files.isDirectory(from))
		{
			throw new java.io.FileNotFoundException("Pasta não encontrada: " + from);
		}
		try (java.util.stream.Stream<java.nio.file.Path> s = java.nio.file.Files.walk(from))
		{
			for (java.nio.file.Path p : (Iterable<java.nio.file.Path>) s::iterator)
			{
				java.nio.file.Path target = to.resolve(from.relativize(p).toString());
				if (java.nio.file.Files.isDirectory(p))
				{
					java.nio.file.Files.createDirectories(target);
				}
				else
				{
					java.nio.file.Files.copy(p, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		return Variant.VARIANT_TRUE;
	}

	public static Variant ebfIsDirectory(Variant... args) throws Exception
	{
		java.io.File f = rulePath(arg(args, 0).getString());
		return wfr.rules.VariantPool.get(f != null && f.isDirectory());
	}

	public static Variant ebfIsFile(Variant... args) throws Exception
	{
		java.io.File f = rulePath(arg(args, 0).getString());
		return wfr.rules.VariantPool.get(f != null && f.isFile());
	}

	/** The paths of what a folder holds (files and folders, by name); empty when it is no folder. */
	public static Variant ebfPercorreDirectory(Variant... args) throws Exception
	{
		java.io.File f = rulePath(arg(args, 0).getString());
		java.io.File[] children = f == null ? null : f.listFiles();
		java.util.List<String> paths = new java.util.ArrayList<>();
		for (java.io.File c : children == null ? new java.io.File[0] : children)
		{
			paths.add(c.getPath());
		}
		java.util.Collections.sort(paths);
		return new Variant(variants(paths.toArray()));
	}

	/** Writes a copy of an image scaled to width x height in the format given (png, jpg…). */
	public static Variant ebfResizeImage(Variant... args) throws Exception
	{
		java.awt.image.BufferedImage src = javax.imageio.ImageIO.read(rulePath(arg(args, 0).getString()));
		if (src == null)
		{
			throw new Exception("Imagem inválida: " + arg(args, 0));
		}
		Long w = arg(args, 2).getLong(), h = arg(args, 3).getLong();
		if (w == null || h == null || w <= 0 || h <= 0)
		{
			throw new Exception("Tamanho inválido: " + arg(args, 2) + " x " + arg(args, 3));
		}
		String format = arg(args, 4).getString() == null ? "png" : arg(args, 4).getString();
		boolean alpha = format.equalsIgnoreCase("png") || format.equalsIgnoreCase("gif");
		java.awt.image.BufferedImage dest = new java.awt.image.BufferedImage(w.intValue(), h.intValue(), alpha ? java.awt.image.BufferedImage.TYPE_INT_ARGB : java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = dest.createGraphics();
		g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(src, 0, 0, w.intValue(), h.intValue(), null);
		g.dispose();
		java.io.File out = rulePath(arg(args, 1).getString());
		out.getAbsoluteFile().getParentFile().mkdirs();
		return wfr.rules.VariantPool.get(javax.imageio.ImageIO.write(dest, format, out));
	}

	/** Text made fit to be an XML node's text: the characters XML 1.0 does not allow are dropped (the node escapes the rest when written). */
	public static Variant ebfStringToXMLString(Variant... args) throws Exception
	{
		String s = arg(args, 0).getString();
		return s == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(s.replaceAll("[^\\x09\\x0A\\x0D\\x20-\\uD7FF\\uE000-\\uFFFD\\x{10000}-\\x{10FFFF}]", ""));
	}

	/** Takes the files the host handed in (rule … --upload <file>) and keeps them in the folder given. */
	private static java.util.List<String> keepUploads(Variant dir, boolean all, String callback) throws Exception
	{
		WFRRule rule = WFRRule.current();
		java.util.List<java.io.File> files = rule.getManager().getUploads();
		java.util.List<String> paths = new java.util.ArrayList<>();
		while (files != null && !files.isEmpty() && (all || paths.isEmpty()))
		{
			java.io.File f = files.remove(0);
			String target = folderPath(rulePath(dir.getString()).getPath()) + f.getName();
			java.nio.file.Files.createDirectories(new java.io.File(target).getParentFile().toPath());
			java.nio.file.Files.copy(f.toPath(), new java.io.File(target).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			paths.add(target);
		}
		if (paths.isEmpty())
		{
			// Like a dialog the user closes without a file: the callback rule does not run.
			rule.getClient().record("upload", callback, "nenhum arquivo (--upload <arquivo>)");
		}
		return paths;
	}

	/** Upload of one file to a folder; then runs the named rule with the file's path and the further arguments. */
	public static Variant ebfUploadFile2(Variant... args) throws Exception
	{
		String callback = arg(args, 2).getString();
		java.util.List<String> paths = keepUploads(arg(args, 0), false, callback);
		if (!paths.isEmpty() && callback != null)
		{
			Variant[] params = new Variant[Math.max(1, args.length - 2)];
			params[0] = wfr.rules.VariantPool.get(paths.get(0));
			for (int i = 3; i < args.length; i++)
			{
				params[i - 2] = args[i];
			}
			return WFRRule.callRule(WFRRule.current(), callback, false, params);
		}
		return Variant.VARIANT_NULL;
	}

	/** Upload of several files to a folder; then runs the named rule with their paths joined by "|". */
	public static Variant ebfUploadMultipleFiles2(Variant... args) throws Exception
	{
		String callback = arg(args, 2).getString();
		java.util.List<String> paths = keepUploads(arg(args, 0), true, callback);
		if (!paths.isEmpty() && callback != null)
		{
			return WFRRule.callRule(WFRRule.current(), callback, false, wfr.rules.VariantPool.get(String.join("|", paths)));
		}
		return Variant.VARIANT_NULL;
	}

	/** The host's configuration folder (a setting). */
	public static Variant ebfWebrunConfigDir(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(new java.io.File(wfr.util.WFRConfig.configDir()).getAbsolutePath());
	}

	/** The absolute path of the system's connection file. */
	public static Variant ebfWFREGetAbsolutePath(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(wfr.com.WFRHost.getWFREFile().getAbsolutePath());
	}

	private static org.jdom.Element elementOf(Variant v) throws Exception
	{
		Object o = v.getObject();
		if (o instanceof org.jdom.Element)
		{
			return (org.jdom.Element) o;
		}
		if (o instanceof org.jdom.Document)
		{
			return ((org.jdom.Document) o).getRootElement();
		}
		throw new Exception("Não é um elemento XML: " + v);
	}

	private static org.jdom.input.SAXBuilder xmlBuilder()
	{
		org.jdom.input.SAXBuilder b = new org.jdom.input.SAXBuilder();
		b.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return b;
	}

	/** The children of an element with the name given, in any namespace (a Jasper report's elements carry one); all when no name. */
	private static java.util.List<org.jdom.Element> childrenNamed(org.jdom.Element e, String name)
	{
		java.util.List<org.jdom.Element> l = new java.util.ArrayList<>();
		for (Object o : e.getChildren())
		{
			org.jdom.Element c = (org.jdom.Element) o;
			if (name == null || name.isEmpty() || c.getName().equals(name))
			{
				l.add(c);
			}
		}
		return l;
	}

	public static Variant ebfXMLCloneNode(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(elementOf(arg(args, 0)).clone());
	}

	public static Variant ebfXMLGetAttribute(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(elementOf(arg(args, 0)).getAttributeValue(arg(args, 1).getString()));
	}

	/** The first child element with the name given, or null. */
	public static Variant ebfXMLGetChildElement(Variant... args) throws Exception
	{
		java.util.List<org.jdom.Element> l = childrenNamed(elementOf(arg(args, 0)), arg(args, 1).getString());
		return l.isEmpty() ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(l.get(0));
	}

	public static Variant ebfXMLGetChildrenElement(Variant... args) throws Exception
	{
		return new Variant(variants(childrenNamed(elementOf(arg(args, 0)), arg(args, 1).getString()).toArray()));
	}

	/** The element as XML text (no declaration); null for no element. */
	public static Variant ebfXMLGetElementAsXML(Variant... args) throws Exception
	{
		if (arg(args, 0).getObject() == null)
		{
			return Variant.VARIANT_NULL;
		}
		return wfr.rules.VariantPool.get(new org.jdom.output.XMLOutputter(org.jdom.output.Format.getRawFormat()).outputString(elementOf(arg(args, 0))));
	}

	public static Variant ebfXMLGetElementTagName(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(elementOf(arg(args, 0)).getName());
	}

	public static Variant ebfXMLGetElementValue(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(elementOf(arg(args, 0)).getText());
	}

	public static Variant ebfXMLGetRoot(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(elementOf(arg(args, 0)));
	}

	/** Moves the child into the parent, before the reference node when it is one of the parent's children, else at the end; gives the parent. */
	public static Variant ebfXMLInsertInto(Variant... args) throws Exception
	{
		org.jdom.Element parent = elementOf(arg(args, 0)), child = elementOf(arg(args, 1));
		Object ref = arg(args, 2).getObject();
		child.detach();
		int at = ref instanceof org.jdom.Content ? parent.indexOf((org.jdom.Content) ref) : -1;
		if (at >= 0)
		{
			parent.addContent(at, child);
		}
		else
		{
			parent.addContent(child);
		}
		return wfr.rules.VariantPool.get(parent);
	}

	/** Parses XML text (or bytes) into a document. */
	public static Variant ebfXMLOpen(Variant... args) throws Exception
	{
		Object o = arg(args, 0).getObject();
		if (o instanceof byte[])
		{
			return wfr.rules.VariantPool.get(xmlBuilder().build(new java.io.ByteArrayInputStream((byte[]) o)));
		}
		return wfr.rules.VariantPool.get(xmlBuilder().build(new java.io.StringReader(arg(args, 0).getString().trim())));
	}

	public static Variant ebfXMLOpenFromFile(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(xmlBuilder().build(rulePath(arg(args, 0).getString())));
	}

	public static Variant ebfXMLRemoveNode(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(elementOf(arg(args, 0)).removeContent(elementOf(arg(args, 1))));
	}

	public static Variant ebfXMLSetElementAttributeValue(Variant... args) throws Exception
	{
		elementOf(arg(args, 0)).setAttribute(arg(args, 1).getString(), arg(args, 2).toString());
		return Variant.VARIANT_NULL;
	}

	public static Variant ebfXMLSetElementValue(Variant... args) throws Exception
	{
		elementOf(arg(args, 0)).setText(arg(args, 1).getString());
		return Variant.VARIANT_NULL;
	}

	/** The nodes that an XPath expression selects from a node, as a list. */
	public static Variant ebfXpathCompile(Variant... args) throws Exception
	{
		return new Variant(variants(org.jdom.xpath.XPath.selectNodes(arg(args, 0).getObject(), arg(args, 1).getString()).toArray()));
	}

	/** Zips the files of a list (by their names) into the zip file given. */
	public static Variant ebfZipFiles(Variant... args) throws Exception
	{
		java.io.File zip = rulePath(arg(args, 1).getString());
		zip.getAbsoluteFile().getParentFile().mkdirs();
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip)))
		{
			for (Variant v : arg(args, 0).getObject() instanceof java.util.List ? elements(args[0]) : java.util.List.<Variant>of())
			{
				java.io.File f = rulePath(v.getString());
				out.putNextEntry(new java.util.zip.ZipEntry(f.getName()));
				java.nio.file.Files.copy(f.toPath(), out);
				out.closeEntry();
			}
		}
		return Variant.VARIANT_TRUE;
	}


	// ===== E-mail, scheduling, reports, SFTP and outgoing HTTP =====

	/** Downloads url (through the host's URL mapping) into the file path; gives the path. */
	public static Variant alxDownloadFile(Variant... args) throws Exception
	{
		java.net.http.HttpResponse<byte[]> response = httpSend(java.net.http.HttpRequest.newBuilder(uri(args[0].getString())).GET(), java.net.http.HttpResponse.BodyHandlers.ofByteArray());
		if (response.statusCode() / 100 != 2)
		{
			throw new Exception("Download falhou (HTTP " + response.statusCode() + "): " + args[0].getString());
		}
		java.nio.file.Files.write(rulePath(args[1].getString()).toPath(), response.body());
		return args[1];
	}

	/** True when the check address (the argument, or a public site) answers; through the host's URL mapping. */
	public static Variant ebfCheckInternetConnection(Variant... args) throws Exception
	{
		String url = arg(args, 0).isNull() ? "https://www.google.com/" : args[0].getString();
		try
		{
			httpSend(java.net.http.HttpRequest.newBuilder(uri(url)).timeout(java.time.Duration.ofSeconds(5)).GET(), java.net.http.HttpResponse.BodyHandlers.discarding());
			return Variant.VARIANT_TRUE;
		}
		catch (java.io.IOException e)
		{
			return Variant.VARIANT_FALSE;
		}
	}

	/** Runs the named rule now, in the running rule's context, with the parameters of the list; gives its return value. */
	public static Variant ebfFlowExecute(Variant... args) throws Exception
	{
		WFRRule rule = WFRRule.current();
		return rule.getManager().runRule(args[0].getString(), rule.getConnection(), rule.getClient(), rule.getFields(), ruleParams(arg(args, 1)));
	}

	/**
	 * Fills a Jasper report: (source .jrxml or .jasper, output file, parameter map, format, compile again, open on the
	 * client, connection or null for the rule's own). A .jrxml is compiled to the .jasper beside it when that is missing,
	 * older, or a new compile is asked. Formats: PDF, JPG/PNG (first page), HTML, XML, CSV, DOCX, XLSX, RTF, ODT, TXT. Gives the output path.
	 */
	public static Variant ebfJasperGenerateReport(Variant... args) throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		String source = rulePath(args[0].getString()).getPath();
		String output = rulePath(args[1].getString()).getPath();
		String format = arg(args, 3).isNull() ? "PDF" : args[3].getString().trim().toUpperCase();
		net.sf.jasperreports.engine.JasperReport report;
		if (source.toLowerCase().endsWith(".jrxml"))
		{
			java.io.File compiled = new java.io.File(source.substring(0, source.length() - 6) + ".jasper");
			if (args.length > 4 && args[4].getBoolean() || !compiled.exists() || compiled.lastModified() < new java.io.File(source).lastModified())
			{
				net.sf.jasperreports.engine.JasperCompileManager.compileReportToFile(source, compiled.getPath());
			}
			source = compiled.getPath();
		}
		report = (net.sf.jasperreports.engine.JasperReport) net.sf.jasperreports.engine.util.JRLoader.loadObjectFromFile(source);
		java.util.Map<String, Object> params = new java.util.HashMap<>();
		if (!arg(args, 2).isNull() && args[2].getObject() instanceof java.util.Map)
		{
			for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) args[2].getObject()).entrySet())
			{
				params.put(String.valueOf(e.getKey()), e.getValue() instanceof Variant ? ((Variant) e.getValue()).getObject() : e.getValue());
			}
		}
		for (net.sf.jasperreports.engine.JRParameter p : report.getParameters())
		{
			if (!p.isSystemDefined() && params.get(p.getName()) != null)
			{
				params.put(p.getName(), jasperValue(params.get(p.getName()), p.getValueClass()));
			}
		}
		Object connection = arg(args, 6).isNull() ? WFRRule.current().getConnection() : args[6].getObject();
		java.sql.Connection jdbc = connection instanceof DBConnection ? ((DBConnection) connection).getConnection() : (java.sql.Connection) connection;
		net.sf.jasperreports.engine.JasperPrint print = net.sf.jasperreports.engine.JasperFillManager.fillReport(report, params, jdbc);
		switch (format)
		{
			case "PDF":
				net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(print, output);
				break;
			case "HTML":
				net.sf.jasperreports.engine.JasperExportManager.exportReportToHtmlFile(print, output);
				break;
			case "XML":
				net.sf.jasperreports.engine.JasperExportManager.exportReportToXmlFile(print, output, true);
				break;
			case "JPG":
			case "JPEG":
			case "PNG":
				// A report without pages (no data) gives a blank page
				java.awt.image.BufferedImage rgb = new java.awt.image.BufferedImage((int) (print.getPageWidth() * 1.5f), (int) (print.getPageHeight() * 1.5f), java.awt.image.BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics2D g = rgb.createGraphics();
				g.setColor(java.awt.Color.WHITE);
				g.fillRect(0, 0, rgb.getWidth(), rgb.getHeight());
				if (!print.getPages().isEmpty())
				{
					g.drawImage(net.sf.jasperreports.engine.JasperPrintManager.printPageToImage(print, 0, 1.5f), 0, 0, null);
				}
				javax.imageio.ImageIO.write(rgb, format.equals("PNG") ? "png" : "jpg", new java.io.File(output));
				break;
			default:
				net.sf.jasperreports.engine.JRAbstractExporter exporter = jasperExporter(format);
				exporter.setExporterInput(new net.sf.jasperreports.export.SimpleExporterInput(print));
				exporter.setExporterOutput(format.equals("CSV") || format.equals("RTF") || format.equals("TXT") ? new net.sf.jasperreports.export.SimpleWriterExporterOutput(output)
						: new net.sf.jasperreports.export.SimpleOutputStreamExporterOutput(output));
				exporter.exportReport();
		}
		if (args.length > 5 && args[5].getBoolean())
		{
			// Opened on the client as a download, where ebfDonwloadStart puts its downloads
			WFRRule.current().getManager().getDownloads().add(new java.io.File(output));
			WFRRule.current().getClient().record("download", output);
		}
		return wfr.rules.VariantPool.get(output);
	}

	/**
	 * Calls a REST service: (method, url, form parameters map, body, -, headers map, -, charset of the request, -, -).
	 * Gives JSON text {"statusCode": "<code>", "result": "<body>"}; the body is read byte for byte as latin1, which the
	 * callers turn into UTF-8 with ebfValueChangeCharset.
	 */
	public static Variant ebfRestCallNew(Variant... args) throws Exception
	{
		String method = args[0].getString().toUpperCase();
		String url = args[1].getString();
		java.nio.charset.Charset charset = arg(args, 7).isNull() ? java.nio.charset.StandardCharsets.UTF_8 : java.nio.charset.Charset.forName(args[7].getString());
		StringBuilder form = new StringBuilder();
		if (!arg(args, 2).isNull() && args[2].getObject() instanceof java.util.Map)
		{
			for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) args[2].getObject()).entrySet())
			{
				Object v = e.getValue() instanceof Variant ? ((Variant) e.getValue()).getString() : e.getValue();
				form.append(form.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(String.valueOf(e.getKey()), charset))
						.append('=').append(java.net.URLEncoder.encode(v == null ? "" : v.toString(), charset));
			}
		}
		String body = arg(args, 3).isNull() ? null : args[3].getString();
		if (body == null && !method.equals("GET") && !method.equals("DELETE"))
		{
			body = form.toString();
		}
		else if (form.length() > 0)
		{
			url += (url.contains("?") ? "&" : "?") + form;
		}
		java.net.http.HttpRequest.Builder request = java.net.http.HttpRequest.newBuilder(uri(url))
				.method(method, body == null ? java.net.http.HttpRequest.BodyPublishers.noBody() : java.net.http.HttpRequest.BodyPublishers.ofString(body, charset));
		if (!arg(args, 5).isNull() && args[5].getObject() instanceof java.util.Map)
		{
			for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) args[5].getObject()).entrySet())
			{
				Object v = e.getValue() instanceof Variant ? ((Variant) e.getValue()).getString() : e.getValue();
				if (v != null && !(method.equals("GET") && String.valueOf(e.getKey()).equalsIgnoreCase("Content-Type")))
				{
					request.header(String.valueOf(e.getKey()), v.toString());
				}
			}
		}
		java.net.http.HttpResponse<byte[]> response = httpSend(request, java.net.http.HttpResponse.BodyHandlers.ofByteArray());
		// Quoted by hand: org.json would escape some latin1 characters and so break the callers' charset change
		StringBuilder result = new StringBuilder("{\"statusCode\": \"").append(response.statusCode()).append("\", \"result\": \"");
		for (char c : new String(response.body(), java.nio.charset.StandardCharsets.ISO_8859_1).toCharArray())
		{
			result.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return wfr.rules.VariantPool.get(result.append("\"}").toString());
	}

	/** Runs the named rule later (after the given milliseconds) on the host's executor, with no parent rule, with the parameters of the list. */
	public static Variant ebfRuleSchedulerNoParent(Variant... args) throws Exception
	{
		WFRRule rule = WFRRule.current();
		Double delay = arg(args, 2).isNull() ? null : args[2].getDouble();
		wfr.rules.WFRRuleScheduler.schedule(rule.getManager(), rule.getConnection(), args[0].getString(), ruleParams(arg(args, 1)), delay == null ? 0 : delay.longValue());
		return Variant.VARIANT_NULL;
	}

	/** Raises the running rule's time limit (seconds). The stand-in host sets no time limit on rules, so there is none to raise. */
	public static Variant ebfRuleSetTimeout(Variant... args) throws Exception
	{
		if (arg(args, 0).isNull() || args[0].getLong() == null)
		{
			throw new Exception("Tempo limite inválido: " + (arg(args, 0).isNull() ? null : args[0].getString()));
		}
		return Variant.VARIANT_NULL;
	}

	/** Sends an e-mail: (server, port, authentication type, user, password, from, to, subject, message, HTML). */
	public static Variant ebfSendAuthenticatedEmail2(Variant... args) throws Exception
	{
		return sendEmail(args, Variant.VARIANT_NULL);
	}

	public static Variant ebfSFTPClose(Variant... args) throws Exception
	{
		((com.jcraft.jsch.Session) args[0].getObject()).disconnect();
		return Variant.VARIANT_NULL;
	}

	/** Opens an SSH session: (host, port, user, password), the host and port going through the host's URL mapping as sftp://host:port. */
	public static Variant ebfSFTPConnect(Variant... args) throws Exception
	{
		Long port = arg(args, 1).isNull() ? null : args[1].getLong();
		java.net.URI target = java.net.URI.create(mappedUrl("sftp://" + args[0].getString() + ":" + (port == null ? 22 : port)));
		com.jcraft.jsch.Session session = new com.jcraft.jsch.JSch().getSession(args[2].getString(), target.getHost(), target.getPort() < 0 ? 22 : target.getPort());
		session.setPassword(args[3].getString());
		session.setConfig("StrictHostKeyChecking", "no");
		session.connect(15000);
		return wfr.rules.VariantPool.get(session);
	}

	public static Variant ebfSFTPConnectChannel(Variant... args) throws Exception
	{
		com.jcraft.jsch.ChannelSftp channel = (com.jcraft.jsch.ChannelSftp) ((com.jcraft.jsch.Session) args[0].getObject()).openChannel("sftp");
		channel.connect(15000);
		return wfr.rules.VariantPool.get(channel);
	}

	public static Variant ebfSFTPDisconnectChannel(Variant... args) throws Exception
	{
		((com.jcraft.jsch.Channel) args[0].getObject()).disconnect();
		return Variant.VARIANT_NULL;
	}

	/** Runs a command on the session's server; gives what it printed (output and errors). */
	public static Variant ebfSFTPExecCommand(Variant... args) throws Exception
	{
		com.jcraft.jsch.ChannelExec exec = (com.jcraft.jsch.ChannelExec) ((com.jcraft.jsch.Session) args[0].getObject()).openChannel("exec");
		exec.setCommand(args[1].getString());
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		exec.setOutputStream(out);
		exec.setErrStream(out);
		exec.connect(15000);
		while (!exec.isClosed())
		{
			Thread.sleep(50);
		}
		exec.disconnect();
		return wfr.rules.VariantPool.get(out.toString(java.nio.charset.StandardCharsets.UTF_8));
	}

	public static Variant ebfSFTPFileExists(Variant... args) throws Exception
	{
		try
		{
			((com.jcraft.jsch.ChannelSftp) args[0].getObject()).stat(args[1].getString());
			return Variant.VARIANT_TRUE;
		}
		catch (com.jcraft.jsch.SftpException e)
		{
			if (e.id == com.jcraft.jsch.ChannelSftp.SSH_FX_NO_SUCH_FILE)
			{
				return Variant.VARIANT_FALSE;
			}
			throw e;
		}
	}

	/** Copies a local file to the remote path. */
	public static Variant ebfSFTPPut(Variant... args) throws Exception
	{
		((com.jcraft.jsch.ChannelSftp) args[0].getObject()).put(rulePath(args[1].getString()).getPath(), args[2].getString());
		return Variant.VARIANT_NULL;
	}

	/** Sends an e-mail with attachments: as ebfSendAuthenticatedEmail2, then the file path(s) to attach (text with ";" between paths, or a list). */
	public static Variant ebfSMTPSendAuthenticatedAttachEmail2(Variant... args) throws Exception
	{
		return sendEmail(args, arg(args, 10));
	}

	/** Shows the progress bar on the client with its text and total when the condition holds. */
	public static Variant ebfWithProgressBar(Variant... args) throws Exception
	{
		if (args[0].getBoolean())
		{
			WFRRule.current().getClient().record("progress", arg(args, 1), arg(args, 2));
		}
		return Variant.VARIANT_NULL;
	}

	/**
	 * Calls a SOAP web service: (WSDL URL, service, operation, parameter list). Posts an RPC envelope to the WSDL's
	 * address (through the host's URL mapping) and gives the text of the answer's return element.
	 */
	public static Variant ebfWSCall(Variant... args) throws Exception
	{
		String endpoint = args[0].getString().replaceFirst("(?i)\\?wsdl$", "");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><")
				.append(args[2].getString()).append('>');
		Variant[] params = ruleParams(arg(args, 3));
		for (int i = 0; i < params.length; i++)
		{
			String v = params[i] == null ? null : params[i].getString();
			xml.append("<arg").append(i).append('>').append(v == null ? "" : escapeXml(v)).append("</arg").append(i).append('>');
		}
		xml.append("</").append(args[2].getString()).append("></soapenv:Body></soapenv:Envelope>");
		java.net.http.HttpResponse<String> response = httpSend(java.net.http.HttpRequest.newBuilder(uri(endpoint)).header("Content-Type", "text/xml; charset=UTF-8").header("SOAPAction", "\"\"")
				.POST(java.net.http.HttpRequest.BodyPublishers.ofString(xml.toString())), java.net.http.HttpResponse.BodyHandlers.ofString());
		org.jdom.Element body = null;
		try
		{
			for (Object o : new org.jdom.input.SAXBuilder().build(new java.io.StringReader(response.body())).getRootElement().getChildren())
			{
				if (((org.jdom.Element) o).getName().equals("Body"))
				{
					body = (org.jdom.Element) o;
				}
			}
		}
		catch (org.jdom.JDOMException e)
		{
			throw new Exception("Resposta inválida do web service (HTTP " + response.statusCode() + "): " + endpoint);
		}
		org.jdom.Element answer = body == null || body.getChildren().isEmpty() ? null : (org.jdom.Element) body.getChildren().get(0);
		if (answer == null || answer.getName().equals("Fault"))
		{
			throw new Exception("Falha no web service " + args[1].getString() + "." + args[2].getString() + ": " + (answer == null ? "HTTP " + response.statusCode() : answer.getChildTextTrim("faultstring")));
		}
		return wfr.rules.VariantPool.get(answer.getChildren().isEmpty() ? answer.getTextTrim() : ((org.jdom.Element) answer.getChildren().get(0)).getText());
	}

	/** The parameters of a rule call: a list Variant, an array, or none. */
	private static Variant[] ruleParams(Variant list)
	{
		if (list.isNull())
		{
			return new Variant[0];
		}
		if (list.getObject() instanceof java.util.List)
		{
			return ((java.util.List<?>) list.getObject()).stream().map(o -> o instanceof Variant ? (Variant) o : wfr.rules.VariantPool.get(o)).toArray(Variant[]::new);
		}
		if (list.getObject() instanceof Variant[])
		{
			return (Variant[]) list.getObject();
		}
		return new Variant[] {list};
	}

	/**
	 * The host setting that points an outside address here: the system property "wfr.url.<outside base>" whose base is
	 * the longest prefix of the address gives the local base that replaces it. Starts the local stand-ins of the outside
	 * services first when the setting "wfr.services=local" asks for them.
	 */
	private static String mappedUrl(String url)
	{
		wfr.services.LocalServices.startIfAsked();
		String best = null;
		for (String name : System.getProperties().stringPropertyNames())
		{
			if (name.startsWith("wfr.url.") && url.startsWith(name.substring(8)) && (best == null || name.length() > best.length()))
			{
				best = name;
			}
		}
		return best == null ? url : System.getProperty(best) + url.substring(best.length() - 8);
	}

	/** The mapped address as a URI; characters a URI may not hold (spaces, accents…) are percent-encoded as UTF-8. */
	private static java.net.URI uri(String url)
	{
		String mapped = mappedUrl(url);
		StringBuilder sb = new StringBuilder();
		for (byte b : mapped.getBytes(java.nio.charset.StandardCharsets.UTF_8))
		{
			int c = b & 0xff;
			if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0)
			{
				sb.append('%').append(String.format("%02X", c));
			}
			else
			{
				sb.append((char) c);
			}
		}
		return java.net.URI.create(sb.toString());
	}

	private static <T> java.net.http.HttpResponse<T> httpSend(java.net.http.HttpRequest.Builder request, java.net.http.HttpResponse.BodyHandler<T> handler) throws Exception
	{
		java.net.http.HttpClient client = java.net.http.HttpClient.newBuilder().connectTimeout(java.time.Duration.ofSeconds(10)).followRedirects(java.net.http.HttpClient.Redirect.NORMAL).build();
		return client.send(request.build(), handler);
	}

	private static String escapeXml(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Object jasperValue(Object v, Class<?> type)
	{
		if (type.isInstance(v) || !(v instanceof Number || v instanceof String))
		{
			return v;
		}
		String s = v.toString().trim();
		if (type == Integer.class)
		{
			return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(s);
		}
		if (type == Long.class)
		{
			return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(s);
		}
		if (type == Double.class)
		{
			return Double.valueOf(s);
		}
		if (type == java.math.BigDecimal.class)
		{
			return new java.math.BigDecimal(s);
		}
		if (type == String.class)
		{
			return s;
		}
		return v;
	}

	private static net.sf.jasperreports.engine.JRAbstractExporter jasperExporter(String format) throws Exception
	{
		switch (format)
		{
			case "CSV": return new net.sf.jasperreports.engine.export.JRCsvExporter();
			case "DOCX": return new net.sf.jasperreports.engine.export.ooxml.JRDocxExporter();
			case "XLSX": return new net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter();
			case "RTF": return new net.sf.jasperreports.engine.export.JRRtfExporter();
			case "ODT": return new net.sf.jasperreports.engine.export.oasis.JROdtExporter();
			case "TXT": return new net.sf.jasperreports.engine.export.JRTextExporter();
			default: throw new Exception("Formato de relatório não suportado: " + format);
		}
	}

	/** Sends one e-mail through jakarta mail; the authentication type picks SSL ("SSL") or STARTTLS ("TLS"), anything else plain SMTP. */
	private static Variant sendEmail(Variant[] args, Variant attachments) throws Exception
	{
		String auth = arg(args, 2).isNull() ? "" : args[2].getString().toUpperCase();
		String user = arg(args, 3).isNull() ? null : args[3].getString();
		String password = arg(args, 4).isNull() ? null : args[4].getString();
		java.util.Properties props = new java.util.Properties();
		props.put("mail.smtp.host", args[0].getString());
		props.put("mail.smtp.port", args[1].getString());
		props.put("mail.smtp.connectiontimeout", "15000");
		props.put("mail.smtp.timeout", "15000");
		props.put("mail.smtp.auth", String.valueOf(user != null && !user.isEmpty() && password != null));
		props.put("mail.smtp.ssl.enable", String.valueOf(auth.contains("SSL")));
		props.put("mail.smtp.starttls.enable", String.valueOf(auth.contains("TLS")));
		jakarta.mail.Session session = jakarta.mail.Session.getInstance(props);
		jakarta.mail.internet.MimeMessage message = new jakarta.mail.internet.MimeMessage(session);
		message.setFrom(new jakarta.mail.internet.InternetAddress(args[5].getString()));
		message.setRecipients(jakarta.mail.Message.RecipientType.TO, jakarta.mail.internet.InternetAddress.parse(args[6].getString().replace(';', ',')));
		message.setSubject(arg(args, 7).isNull() ? "" : args[7].getString(), "UTF-8");
		String text = arg(args, 8).isNull() ? "" : args[8].getString();
		String type = args.length > 9 && args[9].getBoolean() ? "text/html; charset=UTF-8" : "text/plain; charset=UTF-8";
		java.util.List<String> files = new java.util.ArrayList<>();
		for (Variant v : ruleParams(attachments))
		{
			for (String path : v.getString().split(";"))
			{
				if (!path.trim().isEmpty())
				{
					files.add(path.trim());
				}
			}
		}
		if (files.isEmpty())
		{
			message.setContent(text, type);
		}
		else
		{
			jakarta.mail.internet.MimeMultipart multipart = new jakarta.mail.internet.MimeMultipart();
			jakarta.mail.internet.MimeBodyPart part = new jakarta.mail.internet.MimeBodyPart();
			part.setContent(text, type);
			multipart.addBodyPart(part);
			for (String path : files)
			{
				jakarta.mail.internet.MimeBodyPart file = new jakarta.mail.internet.MimeBodyPart();
				file.attachFile(rulePath(path));
				multipart.addBodyPart(file);
			}
			message.setContent(multipart);
		}
		jakarta.mail.Transport.send(message, user, password);
		return Variant.VARIANT_TRUE;
	}


	// ===== Forms and the client: components, grids, navigation, messages =====

	public static Variant ebfAlertMessage(Variant... args) throws Exception {return sendToClient("alert", args);}
	public static Variant ebfComboClean(Variant... args) throws Exception {return sendToClient("comboClean", args);}
	public static Variant ebfComboPut(Variant... args) throws Exception {return sendToClient("comboPut", args);}
	public static Variant ebfCreateLookup(Variant... args) throws Exception {return sendToClient("createLookup", args);}

	/** Creates a component on the open form with the properties of the map (arg 2); gives its new code. */
	public static Variant ebfCreateMakerFlowComponent(Variant... args) throws Exception
	{
		java.util.Map<String, Variant> props = new java.util.LinkedHashMap<>(formMap(arg(args, 1)));
		long code = ((java.util.concurrent.atomic.AtomicLong) formSession().computeIfAbsent("form.components.next", k -> new java.util.concurrent.atomic.AtomicLong(1000000))).incrementAndGet();
		props.put("Codigo", wfr.rules.VariantPool.get(code));
		componentOverrides(formKey(Variant.VARIANT_NULL), arg(args, 0).getString()).putAll(props);
		formRule().getClient().record("createComponent", arg(args, 0), code);
		return wfr.rules.VariantPool.get(code);
	}

	/** Fills a form (arg 1) with a result set (arg 2) for the rest of the session. */
	public static Variant ebfDefineFormResultSet(Variant... args) throws Exception
	{
		wfr.com.WFRForm form = formOf(arg(args, 0));
		formSession().put("form.resultset." + form.getCode(), arg(args, 1));
		formRule().getClient().record("defineFormResultSet", arg(args, 0));
		return Variant.VARIANT_NULL;
	}

	/** Removes a component made by ebfCreateMakerFlowComponent; gives its code (0 when there was none). */
	public static Variant ebfDestroyMakerFlowComponent(Variant... args) throws Exception
	{
		java.util.Map<String, Variant> removed = formComponents().remove(formKey(Variant.VARIANT_NULL) + "/" + String.valueOf(arg(args, 0).getString()).toLowerCase());
		formRule().getClient().record("destroyComponent", arg(args, 0));
		return removed != null && removed.containsKey("Codigo") ? removed.get("Codigo") : wfr.rules.VariantPool.get(0L);
	}

	/** Sets a component's value (arg 3) on a form (arg 1: GUID or code); the open form's value changes too. */
	public static Variant ebfFormChangeComponentValue(Variant... args) throws Exception
	{
		wfr.com.WFRForm form = formOf(arg(args, 0));
		String name = arg(args, 1).getString();
		componentFile(form, name);
		WFRFormData data = formRule().getFields();
		if (data != null && String.valueOf(form.getCode()).equals(data.getFormCode()))
		{
			data.put(name, arg(args, 2).getObject());
		}
		formRule().getClient().record("changeComponentValue", arg(args, 0), name, arg(args, 2));
		return Variant.VARIANT_NULL;
	}

	public static Variant ebfFormInsertMode(Variant... args) throws Exception
	{
		formData().setMode("insert");
		return sendToClient("insertMode", args);
	}

	public static Variant ebfFormIsInBrowserMode(Variant... args) throws Exception {return wfr.rules.VariantPool.get("browse".equals(formData().getMode()));}
	public static Variant ebfFormIsInEditMode(Variant... args) throws Exception {return wfr.rules.VariantPool.get("edit".equals(formData().getMode()));}
	public static Variant ebfFormIsInInsertMode(Variant... args) throws Exception {return wfr.rules.VariantPool.get("insert".equals(formData().getMode()));}

	public static Variant ebfFormOpenFilterAndMode(Variant... args) throws Exception {return openForm("openForm", args);}
	public static Variant ebfFormOpenFilteredForm(Variant... args) throws Exception {return openForm("openForm", args);}
	public static Variant ebfFormOpenForm(Variant... args) throws Exception {return openForm("openForm", args);}
	public static Variant ebfFormOpenTab(Variant... args) throws Exception {return sendToClient("openTab", args);}
	public static Variant ebfFormRefreshComponent(Variant... args) throws Exception {return sendToClient("refreshComponent", args);}
	public static Variant ebfFormSetFocus(Variant... args) throws Exception {return sendToClient("setFocus", args);}
	public static Variant ebfFormSetVisible(Variant... args) throws Exception {return sendToClient("setVisible", args);}

	/** A component's property (arg 3) on a form (arg 1: GUID or code, null for the open form): set by a rule, else from the component's XML file. */
	public static Variant ebfGetComponentProperty(Variant... args) throws Exception
	{
		String formKey = formKey(arg(args, 0));
		String name = arg(args, 1).getString();
		String property = arg(args, 2).getString();
		for (java.util.Map.Entry<String, Variant> e : componentOverrides(formKey, name).entrySet())
		{
			if (e.getKey().equalsIgnoreCase(property))
			{
				return e.getValue();
			}
		}
		wfr.com.WFRForm form = formOf(arg(args, 0));
		wfr.com.WebrunProperties props = new wfr.com.WebrunProperties();
		props.load(componentFile(form, name).getPath());
		for (java.util.Map.Entry<String, String> e : props.entrySet())
		{
			if (e.getKey().equalsIgnoreCase(property))
			{
				return wfr.rules.VariantPool.get(e.getValue());
			}
		}
		return Variant.VARIANT_NULL;
	}

	public static Variant ebfGetFormID(Variant... args) throws Exception {return wfr.rules.VariantPool.get(formOf(Variant.VARIANT_NULL).getCode());}

	/** A form's property (arg 2) from its XML file; FRM_DESCRICAO is its description. */
	public static Variant ebfGetFormProperty(Variant... args) throws Exception
	{
		wfr.com.WebrunProperties props = formOf(arg(args, 0)).getFormProperties();
		String key = arg(args, 1).getString();
		String value = props.get("FRM_DESCRICAO".equalsIgnoreCase(key) ? "DESCRIPTION" : key);
		return value == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(value);
	}

	/** The result set of a form (arg 1): the one a rule defined, else the form's own query (FNT_SQLSELECT). */
	public static Variant ebfGetFormResultset(Variant... args) throws Exception
	{
		wfr.com.WFRForm form = formOf(arg(args, 0));
		Object rs = formSession().get("form.resultset." + form.getCode());
		if (rs != null)
		{
			return (Variant) rs;
		}
		String sql = form.getFormProperties().get("FNT_SQLSELECT");
		if (sql == null || sql.isEmpty())
		{
			throw new Exception("Formulário sem consulta: " + arg(args, 0));
		}
		return ebfSQLExecuteQuery(sql, 0);
	}

	/** The system's forms: a map from each form's GUID (its code when it has none) to its description. */
	public static Variant ebfGetForms(Variant... args) throws Exception
	{
		java.util.Map<String, Variant> map = new java.util.LinkedHashMap<>();
		for (wfr.com.WFRForm form : formRule().getManager().getSystem().getForms())
		{
			wfr.com.WebrunProperties props = form.getFormProperties();
			map.put(props.containsKey("GUID") ? props.get("GUID") : String.valueOf(form.getCode()), wfr.rules.VariantPool.get(props.get("DESCRIPTION")));
		}
		return wfr.rules.VariantPool.get(map);
	}

	public static Variant ebfGetGUIDActualForm(Variant... args) throws Exception
	{
		wfr.com.WFRForm form = formOf(Variant.VARIANT_NULL);
		String guid = form.getFormProperties().get("GUID");
		return wfr.rules.VariantPool.get(guid != null ? guid : String.valueOf(form.getCode()));
	}

	/** The names of the system's additional connections (the Conexao<N>WFRE properties that are set). */
	public static Variant ebfGetSystemConnectionsName(Variant... args) throws Exception
	{
		java.util.List<Variant> list = new java.util.ArrayList<>();
		wfr.sys.HTMLInterface.ComponentProperty key;
		for (int n = 1; (key = wfr.sys.HTMLInterface.ComponentProperty.getByDescription("Conexao" + n + "WFRE")) != null; n++)
		{
			String base64 = formRule().getManager().getSystem().getProperty(key);
			if (base64 != null && !base64.trim().isEmpty())
			{
				list.add(wfr.rules.VariantPool.get(wfr.com.WFREFile.fromBase64(base64).getName()));
			}
		}
		return wfr.rules.VariantPool.get(list);
	}

	/** The connection files of the context's systems: this one's name. */
	public static Variant ebfGetSystemList(Variant... args) throws Exception
	{
		java.util.List<Variant> list = new java.util.ArrayList<>();
		list.add(wfr.rules.VariantPool.get(formRule().getManager().getSystem().getWFRE().getName()));
		return wfr.rules.VariantPool.get(list);
	}

	public static Variant ebfGridChangeResultSet(Variant... args) throws Exception
	{
		formOf(arg(args, 0));
		formRule().getClient().record("gridChangeResultSet", arg(args, 0), arg(args, 1));
		return Variant.VARIANT_NULL;
	}

	/** Fills a grid (arg 2) of a form with the fields (list, arg 4) of each row of a result set (arg 3). */
	public static Variant ebfGridFill(Variant... args) throws Exception
	{
		formOf(arg(args, 0));
		java.util.List<?> names = arg(args, 3).getObject() instanceof java.util.List ? (java.util.List<?>) arg(args, 3).getObject() : java.util.List.of();
		java.util.List<java.util.List<String>> rows = new java.util.ArrayList<>();
		while (ebfSQLEOF(arg(args, 2)).getBoolean())
		{
			java.util.List<String> row = new java.util.ArrayList<>();
			for (Object n : names)
			{
				row.add(ebfSQLField(arg(args, 2), wfr.rules.VariantPool.get(n)).getString());
			}
			rows.add(row);
			ebfSQLNext(arg(args, 2));
		}
		formRule().getClient().record("gridFill", arg(args, 0), arg(args, 1), names, rows);
		return Variant.VARIANT_NULL;
	}

	public static Variant ebfGridFillFromList(Variant... args) throws Exception
	{
		formOf(arg(args, 0));
		formRule().getClient().record("gridFill", arg(args, 0), arg(args, 1), arg(args, 2), arg(args, 3));
		return Variant.VARIANT_NULL;
	}

	public static Variant ebfIsReloadable(Variant... args) throws Exception {return wfr.rules.VariantPool.get(formRule().getManager().getSystem().isReloadable());}

	public static Variant ebfNavEditCancel(Variant... args) throws Exception {return navigate("navEditCancel", "browse");}
	public static Variant ebfNavEditSaveRecord(Variant... args) throws Exception {return navigate("navEditSaveRecord", "browse");}
	public static Variant ebfNavIncludeCancel(Variant... args) throws Exception {return navigate("navIncludeCancel", "browse");}
	public static Variant ebfNavRefreshCurrentRecord(Variant... args) throws Exception {return navigate("navRefreshCurrentRecord", null);}

	/** Sets a component's property (arg 3) to a value (arg 4) for the rest of the session. */
	public static Variant ebfSetComponentProperty(Variant... args) throws Exception
	{
		String formKey = formKey(arg(args, 0));
		String name = arg(args, 1).getString();
		java.util.Map<String, Variant> overrides = componentOverrides(formKey, name);
		if (overrides.isEmpty() && !formKey.isEmpty())
		{
			componentFile(formOf(arg(args, 0)), name);
		}
		overrides.put(arg(args, 2).getString(), arg(args, 3));
		formRule().getClient().record("setComponentProperty", name, arg(args, 2), arg(args, 3));
		return Variant.VARIANT_NULL;
	}

	public static Variant ebfSetLogDebug(Variant... args) throws Exception
	{
		wfr.util.Logger.getLogger(WebrunFunctions.class).info("DEBUG", String.valueOf(formRule().getRuleName()), arg(args, 0).getString());
		return Variant.VARIANT_NULL;
	}

	public static Variant ebfShowMainMessage(Variant... args) throws Exception {return sendToClient("mainMessage", args);}

	/** How the user entered the system: "N" (normal) or, in development mode, "D". */
	public static Variant ebfUserAccessWhichMode(Variant... args) throws Exception {return wfr.rules.VariantPool.get(formRule().isDevelopmentMode() ? "D" : "N");}

	/** The system's menu XML (menu.xml beside the system class) as text. */
	public static Variant ebfXmlMenu(Variant... args) throws Exception
	{
		java.io.File file = new java.io.File(wfr.util.Functions.classFolder(formRule().getManager().getSystem().getClass()), "menu.xml");
		return wfr.rules.VariantPool.get(new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8));
	}

	private static WFRRule formRule()
	{
		WFRRule rule = WFRRule.current();
		if (rule == null)
		{
			throw new IllegalStateException("Nenhuma regra em execução");
		}
		return rule;
	}

	private static WFRFormData formData()
	{
		WFRFormData data = formRule().getFields();
		return data != null ? data : new WFRFormData();
	}

	private static java.util.Map<String, Object> formSession()
	{
		return formRule().getManager().getSession();
	}

	@SuppressWarnings("unchecked")
	private static java.util.Map<String, Variant> formMap(Variant v)
	{
		return v.getObject() instanceof java.util.Map ? (java.util.Map<String, Variant>) v.getObject() : java.util.Map.of();
	}

	/** Records what the rule sends to the browser, with the arguments as given. */
	private static Variant sendToClient(String kind, Variant... args)
	{
		formRule().getClient().record(kind, (Object[]) (args == null ? new Variant[0] : args));
		return Variant.VARIANT_NULL;
	}

	private static Variant openForm(String kind, Variant... args) throws Exception
	{
		wfr.com.WFRForm form = formOf(arg(args, 0));
		java.util.List<Object> values = new java.util.ArrayList<>(java.util.List.of(form.getCode(), form.getFormProperties().get("DESCRIPTION")));
		values.addAll(java.util.Arrays.asList(args).subList(Math.min(1, args.length), args.length));
		formRule().getClient().record(kind, values.toArray());
		return Variant.VARIANT_NULL;
	}

	private static Variant navigate(String kind, String mode)
	{
		if (mode != null)
		{
			formData().setMode(mode);
		}
		return sendToClient(kind);
	}

	/** The form whose GUID property or code is given; the open form when none is given. */
	private static wfr.com.WFRForm formOf(Variant guidOrCode) throws Exception
	{
		String key = guidOrCode.getString();
		if (key == null || key.trim().isEmpty())
		{
			key = formData().getFormCode();
			if (key == null)
			{
				throw new Exception("Nenhum formulário aberto");
			}
		}
		for (wfr.com.WFRForm form : formRule().getManager().getSystem().getForms())
		{
			if (String.valueOf(form.getCode()).equals(key.trim()) || key.trim().equalsIgnoreCase(form.getFormProperties().get("GUID")))
			{
				return form;
			}
		}
		throw new Exception("Formulário não encontrado: " + key);
	}

	/** The code of the given form, or of the open one; "" when no form is given or open. */
	private static String formKey(Variant guidOrCode) throws Exception
	{
		String key = guidOrCode.getString();
		if ((key == null || key.trim().isEmpty()) && formData().getFormCode() == null)
		{
			return "";
		}
		return String.valueOf(formOf(guidOrCode).getCode());
	}

	/** The component's XML file beside the form class (names compared ignoring case). */
	private static java.io.File componentFile(wfr.com.WFRForm form, String name) throws Exception
	{
		java.io.File[] files = new java.io.File(wfr.util.Functions.classFolder(form.getClass())).listFiles((d, n) -> n.equalsIgnoreCase(name + ".xml"));
		if (name == null || files == null || files.length == 0)
		{
			throw new Exception("Componente não encontrado: " + name + " (formulário " + form.getCode() + ")");
		}
		return files[0];
	}

	@SuppressWarnings("unchecked")
	private static java.util.Map<String, java.util.Map<String, Variant>> formComponents()
	{
		return (java.util.Map<String, java.util.Map<String, Variant>>) formSession().computeIfAbsent("form.components", k -> new java.util.concurrent.ConcurrentHashMap<String, java.util.Map<String, Variant>>());
	}

	/** The properties that rules set on a component of a form (or made it with), for this session. */
	private static java.util.Map<String, Variant> componentOverrides(String formKey, String name)
	{
		return formComponents().computeIfAbsent(formKey + "/" + String.valueOf(name).toLowerCase(), k -> new java.util.LinkedHashMap<>());
	}
}
