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

	private static Object a1Obj(Variant[] a, int i)
	{
		return a == null || i >= a.length || a[i] == null ? null : a[i].getObject();
	}

	private static String a1Str(Variant[] a, int i)
	{
		return a == null || i >= a.length || a[i] == null ? null : a[i].getString();
	}

	private static Long a1Long(Variant[] a, int i)
	{
		return a == null || i >= a.length || a[i] == null ? null : a[i].getLong();
	}

	private static Variant a1Text(String s)
	{
		return s == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(s);
	}

	private static boolean a1Integral(Object o)
	{
		return o instanceof Long || o instanceof Integer || o instanceof Short || o instanceof Byte || o instanceof java.math.BigInteger;
	}

	/** A number from a value: numbers, booleans, numeric text (whole text gives Long); null when none. */
	private static Number a1Num(Object o)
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

	private static Variant a1Arith(char op, Variant[] args)
	{
		Number acc = null;
		boolean integral = true;
		for (int i = 0; i < args.length; i++)
		{
			Object o = a1Obj(args, i);
			Number n = o == null ? Long.valueOf(0) : a1Num(o);
			if (n == null)
			{
				throw new IllegalArgumentException("Valor não numérico: " + o);
			}
			integral &= a1Integral(n);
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
	private static Integer a1Compare(Variant[] args)
	{
		Object a = a1Obj(args, 0), b = a1Obj(args, 1);
		if (a == null || b == null)
		{
			return null;
		}
		if (a instanceof java.util.Date || b instanceof java.util.Date || a instanceof java.time.temporal.Temporal || b instanceof java.time.temporal.Temporal)
		{
			java.util.Date x = a1Date(a, null), y = a1Date(b, null);
			return x == null || y == null ? (Integer) a.toString().compareTo(b.toString()) : (Integer) Long.compare(x.getTime(), y.getTime());
		}
		if (a instanceof Boolean || b instanceof Boolean)
		{
			return Boolean.compare(new Variant(a).getBoolean(), new Variant(b).getBoolean());
		}
		if (a instanceof Number || b instanceof Number)
		{
			Number x = a1Num(a), y = a1Num(b);
			if (x != null && y != null)
			{
				return a1Integral(x) && a1Integral(y) ? Long.compare(x.longValue(), y.longValue())
						: new java.math.BigDecimal(x.toString()).compareTo(new java.math.BigDecimal(y.toString()));
			}
		}
		if (a instanceof String || b instanceof String || a instanceof Comparable && a.getClass() == b.getClass())
		{
			return new Variant(a).getString().compareTo(new Variant(b).getString());
		}
		return a.equals(b) ? 0 : null;
	}

	private static final String[] A1_PATTERNS = {"dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm", "dd/MM/yyyy", "yyyy-MM-dd HH:mm:ss.SSS",
			"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss"};

	/** A date from a date, a java.time value, a number of milliseconds or text (the pattern, or the usual ones). */
	private static java.util.Date a1Date(Object o, String pattern)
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
		for (String p : pattern != null && !pattern.isEmpty() ? new String[] {pattern} : A1_PATTERNS)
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

	private static Variant a1DateField(Variant[] args, int field) throws Exception
	{
		java.util.Date d = a1Date(a1Obj(args, 0), null);
		if (d == null)
		{
			return Variant.VARIANT_NULL;
		}
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTime(d);
		return wfr.rules.VariantPool.get((long) (c.get(field) + (field == java.util.Calendar.MONTH ? 1 : 0)));
	}

	private static String a1Pad(Variant[] args, boolean left)
	{
		String s = a1Str(args, 0) == null ? "" : a1Str(args, 0);
		Long size = a1Long(args, 1);
		String fill = a1Str(args, 2) == null || a1Str(args, 2).isEmpty() ? " " : a1Str(args, 2);
		StringBuilder pad = new StringBuilder();
		while (size != null && s.length() + pad.length() < size)
		{
			pad.append(fill);
		}
		return left ? pad + s : s + pad;
	}

	private static final String[] A1_UNITS = {"zero", "um", "dois", "três", "quatro", "cinco", "seis", "sete", "oito", "nove", "dez", "onze",
			"doze", "treze", "quatorze", "quinze", "dezesseis", "dezessete", "dezoito", "dezenove"};
	private static final String[] A1_TENS = {"", "", "vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta", "oitenta", "noventa"};
	private static final String[] A1_HUNDREDS = {"", "cento", "duzentos", "trezentos", "quatrocentos", "quinhentos", "seiscentos",
			"setecentos", "oitocentos", "novecentos"};
	private static final String[][] A1_SCALES = {{"", ""}, {"mil", "mil"}, {"milhão", "milhões"}, {"bilhão", "bilhões"},
			{"trilhão", "trilhões"}, {"quatrilhão", "quatrilhões"}, {"quintilhão", "quintilhões"}};

	/** 1 to 999 in words. */
	private static String a1Words999(int n)
	{
		if (n == 100)
		{
			return "cem";
		}
		StringBuilder sb = new StringBuilder();
		if (n >= 100)
		{
			sb.append(A1_HUNDREDS[n / 100]);
			n %= 100;
		}
		if (n > 0)
		{
			sb.append(sb.length() > 0 ? " e " : "");
			sb.append(n < 20 ? A1_UNITS[n] : A1_TENS[n / 10] + (n % 10 > 0 ? " e " + A1_UNITS[n % 10] : ""));
		}
		return sb.toString();
	}

	/** A whole number in Portuguese words: 1234 gives "mil duzentos e trinta e quatro". */
	private static String a1Words(long n)
	{
		if (n == 0)
		{
			return "zero";
		}
		if (n < 0)
		{
			return "menos " + a1Words(-n);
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
			sb.append(i == 1 && g == 1 ? "" : a1Words999(g));
			if (i > 0)
			{
				sb.append(i == 1 && g == 1 ? "" : " ").append(A1_SCALES[i][g == 1 ? 0 : 1]);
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
		Number n = a1Num(a1Obj(args, 0));
		Long places = a1Long(args, 1);
		return n == null ? Variant.VARIANT_NULL
				: wfr.rules.VariantPool.get(new java.math.BigDecimal(n.toString()).setScale(places == null ? 0 : places.intValue(), java.math.RoundingMode.HALF_UP).doubleValue());
	}

	public static Variant ebfCharacter(Variant... args) throws Exception
	{
		Long code = a1Long(args, 0);
		return code == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(String.valueOf((char) code.intValue()));
	}

	public static Variant ebfConcat(Variant... args) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; args != null && i < args.length; i++)
		{
			String s = a1Str(args, i);
			sb.append(s == null ? "" : s);
		}
		return wfr.rules.VariantPool.get(sb.toString());
	}

	public static Variant ebfConcatLeft(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(a1Pad(args, true));
	}

	public static Variant ebfConcatRight(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(a1Pad(args, false));
	}

	public static Variant ebfCreateDate(Variant... args) throws Exception
	{
		long[] f = new long[6];
		for (int i = 0; i < 6; i++)
		{
			Long v = a1Long(args, i);
			f[i] = v == null ? (i < 3 ? 1 : 0) : v;
		}
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.clear();
		c.set((int) f[0], (int) f[1] - 1, (int) f[2], (int) f[3], (int) f[4], (int) f[5]);
		return wfr.rules.VariantPool.get(new java.sql.Timestamp(c.getTimeInMillis()));
	}

	public static Variant ebfDateDay(Variant... args) throws Exception
	{
		return a1DateField(args, java.util.Calendar.DAY_OF_MONTH);
	}

	public static Variant ebfDateIncDay(Variant... args) throws Exception
	{
		java.util.Date d = a1Date(a1Obj(args, 0), null);
		Long days = a1Long(args, 1);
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
		return a1DateField(args, java.util.Calendar.MONTH);
	}

	public static Variant ebfDateToday(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(new java.sql.Timestamp(System.currentTimeMillis() / 1000 * 1000));
	}

	public static Variant ebfDateYear(Variant... args) throws Exception
	{
		return a1DateField(args, java.util.Calendar.YEAR);
	}

	public static Variant ebfEndsWith(Variant... args) throws Exception
	{
		String s = a1Str(args, 0), end = a1Str(args, 1);
		return wfr.rules.VariantPool.get(s != null && end != null && s.endsWith(end));
	}

	public static Variant ebfHexToInt(Variant... args) throws Exception
	{
		String s = a1Str(args, 0);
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
		String s = a1Str(args, 0), part = a1Str(args, 1);
		return wfr.rules.VariantPool.get(s == null || part == null ? 0L : s.indexOf(part) + 1L);
	}

	public static Variant ebfInsertStringAt(Variant... args) throws Exception
	{
		String s = a1Str(args, 0) == null ? "" : a1Str(args, 0), text = a1Str(args, 2) == null ? "" : a1Str(args, 2);
		Long pos = a1Long(args, 1);
		int at = (int) Math.max(0, Math.min(s.length(), pos == null ? s.length() : pos - 1));
		return wfr.rules.VariantPool.get(s.substring(0, at) + text + s.substring(at));
	}

	public static Variant ebfIntToHex(Variant... args) throws Exception
	{
		Long n = a1Long(args, 0), digits = a1Long(args, 1);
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
		Long n = a1Long(args, 0);
		return n == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(a1Words(n));
	}

	public static Variant ebfLastDay(Variant... args) throws Exception
	{
		Long month = a1Long(args, 0), year = a1Long(args, 1);
		if (month == null || year == null)
		{
			return Variant.VARIANT_NULL;
		}
		java.time.LocalDate d = java.time.YearMonth.of(year.intValue(), month.intValue()).atEndOfMonth();
		return wfr.rules.VariantPool.get(java.sql.Timestamp.valueOf(d.atStartOfDay()));
	}

	public static Variant ebfLastIndexOf(Variant... args) throws Exception
	{
		String s = a1Str(args, 0), part = a1Str(args, 1);
		return wfr.rules.VariantPool.get(s == null || part == null ? 0L : s.lastIndexOf(part) + 1L);
	}

	public static Variant ebfLength(Variant... args) throws Exception
	{
		Object o = a1Obj(args, 0);
		if (o instanceof java.util.Collection || o instanceof java.util.Map)
		{
			return wfr.rules.VariantPool.get((long) (o instanceof java.util.Map ? ((java.util.Map<?, ?>) o).size() : ((java.util.Collection<?>) o).size()));
		}
		String s = a1Str(args, 0);
		return wfr.rules.VariantPool.get(s == null ? 0L : (long) s.length());
	}

	public static Variant ebfMathCeil(Variant... args) throws Exception
	{
		Number n = a1Num(a1Obj(args, 0));
		return n == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get((long) Math.ceil(n.doubleValue()));
	}

	public static Variant ebfNewLine(Variant... args) throws Exception
	{
		Long n = a1Long(args, 0);
		return wfr.rules.VariantPool.get("\n".repeat(n == null ? 1 : (int) Math.max(0, n)));
	}

	public static Variant ebfNewLineWithEscape(Variant... args) throws Exception
	{
		Long n = a1Long(args, 0);
		return wfr.rules.VariantPool.get("\\n".repeat(n == null ? 1 : (int) Math.max(0, n)));
	}

	public static Variant ebfOprMod(Variant... args) throws Exception
	{
		return a1Arith('%', args);
	}

	/** A whole number from 0 to the limit, both included. */
	public static Variant ebfRandom(Variant... args) throws Exception
	{
		Long max = a1Long(args, 0);
		return wfr.rules.VariantPool.get((long) new java.util.Random().nextInt((int) Math.max(0, max == null ? 0 : max) + 1));
	}

	public static Variant ebfRemoveAccents(Variant... args) throws Exception
	{
		String s = a1Str(args, 0);
		return a1Text(s == null ? null : java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", ""));
	}

	public static Variant ebfRemoveSubstring(Variant... args) throws Exception
	{
		String s = a1Str(args, 0);
		Long start = a1Long(args, 1), len = a1Long(args, 2);
		if (s == null || start == null)
		{
			return a1Text(s);
		}
		int from = (int) Math.max(0, Math.min(s.length(), start - 1));
		int to = (int) Math.max(from, Math.min(s.length(), len == null ? s.length() : from + len));
		return wfr.rules.VariantPool.get(s.substring(0, from) + s.substring(to));
	}

	public static Variant ebfReplace(Variant... args) throws Exception
	{
		String s = a1Str(args, 0), from = a1Str(args, 1), to = a1Str(args, 2);
		return a1Text(s == null || from == null || from.isEmpty() ? s : s.replace(from, to == null ? "" : to));
	}

	public static Variant ebfReplaceAll(Variant... args) throws Exception
	{
		return ebfReplace(args);
	}

	public static Variant ebfSearchSubstring(Variant... args) throws Exception
	{
		String s = a1Str(args, 0), part = a1Str(args, 1);
		return wfr.rules.VariantPool.get(s != null && part != null && s.contains(part));
	}

	/** A list of the pieces of the text between the separator (each character when there is none); empty pieces kept. */
	public static Variant ebfSplit(Variant... args) throws Exception
	{
		String s = a1Str(args, 0), sep = a1Str(args, 1);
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
		String s = a1Str(args, 0);
		return a1Text(s == null ? null : new StringBuilder(s).reverse().toString());
	}

	/** The text from position start (the first character is 1), length characters long (to the end when there is none). */
	public static Variant ebfSubstring(Variant... args) throws Exception
	{
		String s = a1Str(args, 0);
		Long start = a1Long(args, 1), len = a1Long(args, 2);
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
		String s = a1Str(args, 0);
		Long count = a1Long(args, 1);
		if (s == null || count == null)
		{
			return a1Text(s);
		}
		return wfr.rules.VariantPool.get(s.substring((int) Math.max(0, s.length() - Math.max(0, count))));
	}

	public static Variant ebfToLowerCase(Variant... args) throws Exception
	{
		String s = a1Str(args, 0);
		return a1Text(s == null ? null : s.toLowerCase());
	}

	public static Variant ebfToUpperCase(Variant... args) throws Exception
	{
		String s = a1Str(args, 0);
		return a1Text(s == null ? null : s.toUpperCase());
	}

	public static Variant ebfTrim(Variant... args) throws Exception
	{
		String s = a1Str(args, 0);
		return a1Text(s == null ? null : s.trim());
	}

	public static Variant isDiferent(Variant... args) throws Exception
	{
		return oprNot(isEqual(args));
	}

	/** Numbers compare by value across Long, Double and numeric text; dates by time; text as text; null equals nothing, not even null. */
	public static Variant isEqual(Variant... args) throws Exception
	{
		Integer c = a1Compare(args);
		return wfr.rules.VariantPool.get(c != null && c == 0);
	}

	public static Variant isGreater(Variant... args) throws Exception
	{
		Integer c = a1Compare(args);
		return wfr.rules.VariantPool.get(c != null && c > 0);
	}

	public static Variant isGreaterOrEqual(Variant... args) throws Exception
	{
		Integer c = a1Compare(args);
		return wfr.rules.VariantPool.get(c != null && c >= 0);
	}

	public static Variant isMinor(Variant... args) throws Exception
	{
		Integer c = a1Compare(args);
		return wfr.rules.VariantPool.get(c != null && c < 0);
	}

	public static Variant isMinorOrEqual(Variant... args) throws Exception
	{
		Integer c = a1Compare(args);
		return wfr.rules.VariantPool.get(c != null && c <= 0);
	}

	public static Variant isNull(Variant... args) throws Exception
	{
		Object o = a1Obj(args, 0);
		return wfr.rules.VariantPool.get(o == null || o == org.json.JSONObject.NULL);
	}

	/** True for null, empty text, and empty lists, maps, JSON arrays and byte arrays. */
	public static Variant isNullOrEmpty(Variant... args) throws Exception
	{
		Object o = a1Obj(args, 0);
		boolean empty = o == null || o == org.json.JSONObject.NULL || o instanceof String && ((String) o).isEmpty()
				|| o instanceof java.util.Collection && ((java.util.Collection<?>) o).isEmpty() || o instanceof java.util.Map && ((java.util.Map<?, ?>) o).isEmpty()
				|| o instanceof org.json.JSONArray && ((org.json.JSONArray) o).isEmpty() || o instanceof byte[] && ((byte[]) o).length == 0;
		return wfr.rules.VariantPool.get(empty);
	}

	/** Sum of the values: Long when all are whole numbers, Double otherwise; null counts as 0. */
	public static Variant oprAdd(Variant... args) throws Exception
	{
		return a1Arith('+', args);
	}

	/** Always a Double. */
	public static Variant oprDivide(Variant... args) throws Exception
	{
		Variant q = a1Arith('/', args);
		return q.getObject() instanceof Long ? wfr.rules.VariantPool.get(((Long) q.getObject()).doubleValue()) : q;
	}

	public static Variant oprMultiply(Variant... args) throws Exception
	{
		return a1Arith('*', args);
	}

	public static Variant oprNot(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(args.length == 0 || args[0] == null || !args[0].getBoolean());
	}

	public static Variant oprSubtract(Variant... args) throws Exception
	{
		return a1Arith('-', args);
	}

	public static Variant toBoolean(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(args.length > 0 && args[0] != null && args[0].getBoolean());
	}

	/** A date from a date or text ("dd/MM/yyyy", "yyyy-MM-dd", with or without time, or the given pattern); null when it does not parse. Day and month overflow roll over. */
	public static Variant toDate(Variant... args) throws Exception
	{
		java.util.Date d = a1Date(a1Obj(args, 0), a1Str(args, 1));
		return d == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(d);
	}

	public static Variant toDouble(Variant... args) throws Exception
	{
		Double d = args.length == 0 || args[0] == null ? null : args[0].getDouble();
		return d == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(d.doubleValue());
	}

	public static Variant toLong(Variant... args) throws Exception
	{
		Long n = a1Long(args, 0);
		return n == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(n.longValue());
	}

	public static Variant toString(Variant... args) throws Exception
	{
		return a1Text(a1Str(args, 0));
	}

	public static Variant ebfFormatDateTime(Variant... args) throws Exception
	{
		java.util.Date d = a1Date(a1Obj(args, 0), null);
		String pattern = a1Str(args, 1);
		return d == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(new java.text.SimpleDateFormat(pattern == null ? "dd/MM/yyyy HH:mm:ss" : pattern).format(d));
	}

	/** The number in the pattern, with Brazilian separators: 1234.5 and "#,##0.00" give "1.234,50". */
	public static Variant ebfFormatNumber(Variant... args) throws Exception
	{
		Number n = a1Num(a1Obj(args, 0));
		String pattern = a1Str(args, 1);
		if (n == null)
		{
			return Variant.VARIANT_NULL;
		}
		java.text.DecimalFormat f = new java.text.DecimalFormat(pattern == null ? "#,##0.##" : pattern,
				java.text.DecimalFormatSymbols.getInstance(java.util.Locale.forLanguageTag("pt-BR")));
		f.setRoundingMode(java.math.RoundingMode.HALF_UP);
		return wfr.rules.VariantPool.get(f.format(new java.math.BigDecimal(n.toString())));
	}

	// ===== end of core =====


	// ===== Lists, maps, JSON, encodings, hashes, session, user and system =====

	public static Variant ebfConvertJSONToVariant(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfConvertJSONToVariant");} // TODO-A2
	public static Variant ebfCreateObjectJSON(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfCreateObjectJSON");} // TODO-A2
	public static Variant ebfGenerateGUID(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGenerateGUID");} // TODO-A2
	public static Variant ebfGetElementFromList(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetElementFromList");} // TODO-A2
	public static Variant ebfGetElementFromListNoValidatePos(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetElementFromListNoValidatePos");} // TODO-A2
	public static Variant ebfGetFullSystemID(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetFullSystemID");} // TODO-A2
	public static Variant ebfGetJSONText(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetJSONText");} // TODO-A2
	public static Variant ebfGetListKeysObjectJson(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetListKeysObjectJson");} // TODO-A2
	public static Variant ebfGetSessionAttribute(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetSessionAttribute");} // TODO-A2
	public static Variant ebfGetSystemConstant(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetSystemConstant");} // TODO-A2
	public static Variant ebfGetSystemID(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetSystemID");} // TODO-A2
	public static Variant ebfGetUserCode(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetUserCode");} // TODO-A2
	public static Variant ebfGetUserLogin(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetUserLogin");} // TODO-A2
	public static Variant ebfGetUserLoginSensitive(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetUserLoginSensitive");} // TODO-A2
	public static Variant ebfGetValueObjectJson(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetValueObjectJson");} // TODO-A2
	public static Variant ebfJSONExistsKey(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfJSONExistsKey");} // TODO-A2
	public static Variant ebfListCreate(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfListCreate");} // TODO-A2
	public static Variant ebfListImplode(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfListImplode");} // TODO-A2
	public static Variant ebfListLength(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfListLength");} // TODO-A2
	public static Variant ebfListParamsCreate(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfListParamsCreate");} // TODO-A2
	public static Variant ebfListSort(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfListSort");} // TODO-A2
	public static Variant ebfMapAddObject(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfMapAddObject");} // TODO-A2
	public static Variant ebfMapContainsKey(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfMapContainsKey");} // TODO-A2
	public static Variant ebfMapCreateFromList(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfMapCreateFromList");} // TODO-A2
	public static Variant ebfMapCreateObject(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfMapCreateObject");} // TODO-A2
	public static Variant ebfMapGetObject(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfMapGetObject");} // TODO-A2
	public static Variant ebfMapKeys(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfMapKeys");} // TODO-A2
	public static Variant ebfMapLength(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfMapLength");} // TODO-A2
	public static Variant ebfMapRemoveObject(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfMapRemoveObject");} // TODO-A2
	public static Variant ebfMapValues(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfMapValues");} // TODO-A2
	public static Variant ebfNewMessageSymmetricDecrypt(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfNewMessageSymmetricDecrypt");} // TODO-A2
	public static Variant ebfNewMessageSymmetricEncrypt(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfNewMessageSymmetricEncrypt");} // TODO-A2
	public static Variant ebfRemoveElementFromList(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfRemoveElementFromList");} // TODO-A2
	public static Variant ebfRemoveSessionAttribute(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfRemoveSessionAttribute");} // TODO-A2
	public static Variant ebfReplaceElementFromList(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfReplaceElementFromList");} // TODO-A2
	public static Variant ebfSetElementAtList(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSetElementAtList");} // TODO-A2
	public static Variant ebfSetSessionAttribute(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSetSessionAttribute");} // TODO-A2
	public static Variant ebfTextMD5(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfTextMD5");} // TODO-A2
	public static Variant ebfTranslate(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfTranslate");} // TODO-A2
	public static Variant ebfUpdateValueObjectJson(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfUpdateValueObjectJson");} // TODO-A2
	public static Variant ebfURLDecoder(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfURLDecoder");} // TODO-A2
	public static Variant ebfURLEncoder(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfURLEncoder");} // TODO-A2
	public static Variant ebfValueChangeCharset(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfValueChangeCharset");} // TODO-A2
	public static Variant ebfZLIBDeflate(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfZLIBDeflate");} // TODO-A2
	public static Variant ebfZLIBInflate(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfZLIBInflate");} // TODO-A2
	public static Variant toBytes(Variant... args) throws Exception {throw new UnsupportedOperationException("toBytes");} // TODO-A2
	public static Variant ebfBase64ToBinary(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfBase64ToBinary");} // TODO-A2
	public static Variant ebfBase64ToString(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfBase64ToString");} // TODO-A2
	public static Variant ebfBytesToBase64(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfBytesToBase64");} // TODO-A2
	public static Variant ebfBytesToString(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfBytesToString");} // TODO-A2

	// ===== end of lists =====





	// ===== Database: SQL, result sets, connections, users =====

	public static Variant ebfAuthUser(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfAuthUser");} // TODO-B
	public static Variant ebfColumnCount(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfColumnCount");} // TODO-B
	public static Variant ebfGetAditionalConnection(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetAditionalConnection");} // TODO-B
	public static Variant ebfGetConnProperties(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetConnProperties");} // TODO-B
	public static Variant ebfOpenAdvancedQuery(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfOpenAdvancedQuery");} // TODO-B
	public static Variant ebfResultSetFirst(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfResultSetFirst");} // TODO-B
	public static Variant ebfResultSetGetColumns(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfResultSetGetColumns");} // TODO-B
	public static Variant ebfResultSetGetInfo(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfResultSetGetInfo");} // TODO-B
	public static Variant ebfResultSetLast(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfResultSetLast");} // TODO-B
	public static Variant ebfResultSetToJSON(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfResultSetToJSON");} // TODO-B
	public static Variant ebfResultSetToList(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfResultSetToList");} // TODO-B
	public static Variant ebfSQLClose(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLClose");} // TODO-B
	public static Variant ebfSQLCommitTransaction(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLCommitTransaction");} // TODO-B
	public static Variant ebfSQLDynamicQuery(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLDynamicQuery");} // TODO-B
	public static Variant ebfSQLDynamicScrollQuery(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLDynamicScrollQuery");} // TODO-B
	public static Variant ebfSQLEOF(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLEOF");} // TODO-B
	public static Variant ebfSQLEOFCloseRS(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLEOFCloseRS");} // TODO-B
	public static Variant ebfSQLExecuteBatch(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLExecuteBatch");} // TODO-B
	public static Variant ebfSQLExecuteQuery(String sql, int paramCount, Variant... params) throws Exception {throw new UnsupportedOperationException("ebfSQLExecuteQuery");} // TODO-B
	public static Variant ebfSQLExecuteScrollQuery(String sql, int paramCount, Variant... params) throws Exception {throw new UnsupportedOperationException("ebfSQLExecuteScrollQuery");} // TODO-B
	public static Variant ebfSQLExecuteUpdate(String sql, int paramCount, Variant... params) throws Exception {throw new UnsupportedOperationException("ebfSQLExecuteUpdate");} // TODO-B
	public static Variant ebfSQLField(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLField");} // TODO-B
	public static Variant ebfSQLFieldCloseRS(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLFieldCloseRS");} // TODO-B
	public static Variant ebfSQLGetFormField(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLGetFormField");} // TODO-B
	public static Variant ebfSQLMSSQLOpenConnection(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLMSSQLOpenConnection");} // TODO-B
	public static Variant ebfSQLNext(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLNext");} // TODO-B
	public static Variant ebfSQLParameterList(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLParameterList");} // TODO-B
	public static Variant ebfSQLParameterListValue(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSQLParameterListValue");} // TODO-B
	public static Variant ebfValidSQLCommand(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfValidSQLCommand");} // TODO-B

	// ===== end of B =====


	// ===== Web services: request, response, cookies =====

	public static Variant ebfGetCookie(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetCookie");} // TODO-C
	public static Variant ebfRequestGetContextPath(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfRequestGetContextPath");} // TODO-C
	public static Variant ebfRequestGetParameter(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfRequestGetParameter");} // TODO-C
	public static Variant ebfRestGetBodyContent(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfRestGetBodyContent");} // TODO-C
	public static Variant ebfRestGetHeadersContent(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfRestGetHeadersContent");} // TODO-C
	public static Variant ebfSetCookie(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSetCookie");} // TODO-C
	public static Variant ebfSetHeader(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSetHeader");} // TODO-C

	// ===== end of C =====


	// ===== Files, folders, XML, images, uploads and downloads =====

	public static Variant ebfCreateFolder(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfCreateFolder");} // TODO-D
	public static Variant ebfDonwloadStart(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfDonwloadStart");} // TODO-D
	public static Variant ebfFileAppend(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileAppend");} // TODO-D
	public static Variant ebfFileBase(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileBase");} // TODO-D
	public static Variant ebfFileClose(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileClose");} // TODO-D
	public static Variant ebfFileCreate(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileCreate");} // TODO-D
	public static Variant ebfFileExists(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileExists");} // TODO-D
	public static Variant ebfFileFlush(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileFlush");} // TODO-D
	public static Variant ebfFileGetNumberOfLines(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileGetNumberOfLines");} // TODO-D
	public static Variant ebfFileOpenToRead(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileOpenToRead");} // TODO-D
	public static Variant ebfFileOpenToWrite(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileOpenToWrite");} // TODO-D
	public static Variant ebfFileReadAll(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileReadAll");} // TODO-D
	public static Variant ebfFileReadAllToBytes(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileReadAllToBytes");} // TODO-D
	public static Variant ebfFileReadContentWithCharset(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileReadContentWithCharset");} // TODO-D
	public static Variant ebfFileRemove(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileRemove");} // TODO-D
	public static Variant ebfFileRemoveFolderAndChildren(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileRemoveFolderAndChildren");} // TODO-D
	public static Variant ebfFileTempDir(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFileTempDir");} // TODO-D
	public static Variant ebfFolderCopy(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFolderCopy");} // TODO-D
	public static Variant ebfIsDirectory(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfIsDirectory");} // TODO-D
	public static Variant ebfIsFile(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfIsFile");} // TODO-D
	public static Variant ebfPercorreDirectory(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfPercorreDirectory");} // TODO-D
	public static Variant ebfResizeImage(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfResizeImage");} // TODO-D
	public static Variant ebfStringToXMLString(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfStringToXMLString");} // TODO-D
	public static Variant ebfUploadFile2(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfUploadFile2");} // TODO-D
	public static Variant ebfUploadMultipleFiles2(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfUploadMultipleFiles2");} // TODO-D
	public static Variant ebfWebrunConfigDir(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfWebrunConfigDir");} // TODO-D
	public static Variant ebfWFREGetAbsolutePath(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfWFREGetAbsolutePath");} // TODO-D
	public static Variant ebfXMLCloneNode(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLCloneNode");} // TODO-D
	public static Variant ebfXMLGetAttribute(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLGetAttribute");} // TODO-D
	public static Variant ebfXMLGetChildElement(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLGetChildElement");} // TODO-D
	public static Variant ebfXMLGetChildrenElement(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLGetChildrenElement");} // TODO-D
	public static Variant ebfXMLGetElementAsXML(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLGetElementAsXML");} // TODO-D
	public static Variant ebfXMLGetElementTagName(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLGetElementTagName");} // TODO-D
	public static Variant ebfXMLGetElementValue(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLGetElementValue");} // TODO-D
	public static Variant ebfXMLGetRoot(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLGetRoot");} // TODO-D
	public static Variant ebfXMLInsertInto(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLInsertInto");} // TODO-D
	public static Variant ebfXMLOpen(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLOpen");} // TODO-D
	public static Variant ebfXMLOpenFromFile(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLOpenFromFile");} // TODO-D
	public static Variant ebfXMLRemoveNode(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLRemoveNode");} // TODO-D
	public static Variant ebfXMLSetElementAttributeValue(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLSetElementAttributeValue");} // TODO-D
	public static Variant ebfXMLSetElementValue(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXMLSetElementValue");} // TODO-D
	public static Variant ebfXpathCompile(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXpathCompile");} // TODO-D
	public static Variant ebfZipFiles(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfZipFiles");} // TODO-D

	// ===== end of D =====


	// ===== E-mail, scheduling, reports, SFTP and outgoing HTTP =====

	public static Variant alxDownloadFile(Variant... args) throws Exception {throw new UnsupportedOperationException("alxDownloadFile");} // TODO-E
	public static Variant ebfCheckInternetConnection(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfCheckInternetConnection");} // TODO-E
	public static Variant ebfFlowExecute(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFlowExecute");} // TODO-E
	public static Variant ebfJasperGenerateReport(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfJasperGenerateReport");} // TODO-E
	public static Variant ebfRestCallNew(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfRestCallNew");} // TODO-E
	public static Variant ebfRuleSchedulerNoParent(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfRuleSchedulerNoParent");} // TODO-E
	public static Variant ebfRuleSetTimeout(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfRuleSetTimeout");} // TODO-E
	public static Variant ebfSendAuthenticatedEmail2(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSendAuthenticatedEmail2");} // TODO-E
	public static Variant ebfSFTPClose(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSFTPClose");} // TODO-E
	public static Variant ebfSFTPConnect(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSFTPConnect");} // TODO-E
	public static Variant ebfSFTPConnectChannel(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSFTPConnectChannel");} // TODO-E
	public static Variant ebfSFTPDisconnectChannel(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSFTPDisconnectChannel");} // TODO-E
	public static Variant ebfSFTPExecCommand(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSFTPExecCommand");} // TODO-E
	public static Variant ebfSFTPFileExists(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSFTPFileExists");} // TODO-E
	public static Variant ebfSFTPPut(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSFTPPut");} // TODO-E
	public static Variant ebfSMTPSendAuthenticatedAttachEmail2(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSMTPSendAuthenticatedAttachEmail2");} // TODO-E
	public static Variant ebfWithProgressBar(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfWithProgressBar");} // TODO-E
	public static Variant ebfWSCall(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfWSCall");} // TODO-E

	// ===== end of E =====


	// ===== Forms and the client: components, grids, navigation, messages =====

	public static Variant ebfAlertMessage(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfAlertMessage");} // TODO-F
	public static Variant ebfComboClean(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfComboClean");} // TODO-F
	public static Variant ebfComboPut(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfComboPut");} // TODO-F
	public static Variant ebfCreateLookup(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfCreateLookup");} // TODO-F
	public static Variant ebfCreateMakerFlowComponent(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfCreateMakerFlowComponent");} // TODO-F
	public static Variant ebfDefineFormResultSet(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfDefineFormResultSet");} // TODO-F
	public static Variant ebfDestroyMakerFlowComponent(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfDestroyMakerFlowComponent");} // TODO-F
	public static Variant ebfFormChangeComponentValue(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormChangeComponentValue");} // TODO-F
	public static Variant ebfFormInsertMode(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormInsertMode");} // TODO-F
	public static Variant ebfFormIsInBrowserMode(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormIsInBrowserMode");} // TODO-F
	public static Variant ebfFormIsInEditMode(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormIsInEditMode");} // TODO-F
	public static Variant ebfFormIsInInsertMode(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormIsInInsertMode");} // TODO-F
	public static Variant ebfFormOpenFilterAndMode(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormOpenFilterAndMode");} // TODO-F
	public static Variant ebfFormOpenFilteredForm(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormOpenFilteredForm");} // TODO-F
	public static Variant ebfFormOpenForm(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormOpenForm");} // TODO-F
	public static Variant ebfFormOpenTab(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormOpenTab");} // TODO-F
	public static Variant ebfFormRefreshComponent(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormRefreshComponent");} // TODO-F
	public static Variant ebfFormSetFocus(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormSetFocus");} // TODO-F
	public static Variant ebfFormSetVisible(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormSetVisible");} // TODO-F
	public static Variant ebfGetComponentProperty(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetComponentProperty");} // TODO-F
	public static Variant ebfGetFormID(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetFormID");} // TODO-F
	public static Variant ebfGetFormProperty(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetFormProperty");} // TODO-F
	public static Variant ebfGetFormResultset(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetFormResultset");} // TODO-F
	public static Variant ebfGetForms(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetForms");} // TODO-F
	public static Variant ebfGetGUIDActualForm(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetGUIDActualForm");} // TODO-F
	public static Variant ebfGetSystemConnectionsName(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetSystemConnectionsName");} // TODO-F
	public static Variant ebfGetSystemList(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGetSystemList");} // TODO-F
	public static Variant ebfGridChangeResultSet(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGridChangeResultSet");} // TODO-F
	public static Variant ebfGridFill(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGridFill");} // TODO-F
	public static Variant ebfGridFillFromList(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfGridFillFromList");} // TODO-F
	public static Variant ebfIsReloadable(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfIsReloadable");} // TODO-F
	public static Variant ebfNavEditCancel(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfNavEditCancel");} // TODO-F
	public static Variant ebfNavEditSaveRecord(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfNavEditSaveRecord");} // TODO-F
	public static Variant ebfNavIncludeCancel(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfNavIncludeCancel");} // TODO-F
	public static Variant ebfNavRefreshCurrentRecord(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfNavRefreshCurrentRecord");} // TODO-F
	public static Variant ebfSetComponentProperty(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSetComponentProperty");} // TODO-F
	public static Variant ebfSetLogDebug(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSetLogDebug");} // TODO-F
	public static Variant ebfShowMainMessage(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfShowMainMessage");} // TODO-F
	public static Variant ebfUserAccessWhichMode(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfUserAccessWhichMode");} // TODO-F
	public static Variant ebfXmlMenu(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfXmlMenu");} // TODO-F

	// ===== end of F =====

}
