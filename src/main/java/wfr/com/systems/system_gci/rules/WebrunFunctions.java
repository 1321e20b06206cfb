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

	public static Variant doNothing(Variant... args) throws Exception {throw new UnsupportedOperationException("doNothing");} // TODO-A1
	public static Variant ebfArredondaDecimal(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfArredondaDecimal");} // TODO-A1
	public static Variant ebfCharacter(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfCharacter");} // TODO-A1
	public static Variant ebfConcat(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfConcat");} // TODO-A1
	public static Variant ebfConcatLeft(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfConcatLeft");} // TODO-A1
	public static Variant ebfConcatRight(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfConcatRight");} // TODO-A1
	public static Variant ebfCreateDate(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfCreateDate");} // TODO-A1
	public static Variant ebfDateDay(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfDateDay");} // TODO-A1
	public static Variant ebfDateIncDay(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfDateIncDay");} // TODO-A1
	public static Variant ebfDateMonth(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfDateMonth");} // TODO-A1
	public static Variant ebfDateToday(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfDateToday");} // TODO-A1
	public static Variant ebfDateYear(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfDateYear");} // TODO-A1
	public static Variant ebfEndsWith(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfEndsWith");} // TODO-A1
	public static Variant ebfHexToInt(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfHexToInt");} // TODO-A1
	public static Variant ebfIndexOf(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfIndexOf");} // TODO-A1
	public static Variant ebfInsertStringAt(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfInsertStringAt");} // TODO-A1
	public static Variant ebfIntToHex(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfIntToHex");} // TODO-A1
	public static Variant ebfIntToString(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfIntToString");} // TODO-A1
	public static Variant ebfLastDay(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfLastDay");} // TODO-A1
	public static Variant ebfLastIndexOf(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfLastIndexOf");} // TODO-A1
	public static Variant ebfLength(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfLength");} // TODO-A1
	public static Variant ebfMathCeil(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfMathCeil");} // TODO-A1
	public static Variant ebfNewLine(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfNewLine");} // TODO-A1
	public static Variant ebfNewLineWithEscape(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfNewLineWithEscape");} // TODO-A1
	public static Variant ebfOprMod(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfOprMod");} // TODO-A1
	public static Variant ebfRandom(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfRandom");} // TODO-A1
	public static Variant ebfRemoveAccents(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfRemoveAccents");} // TODO-A1
	public static Variant ebfRemoveSubstring(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfRemoveSubstring");} // TODO-A1
	public static Variant ebfReplace(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfReplace");} // TODO-A1
	public static Variant ebfReplaceAll(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfReplaceAll");} // TODO-A1
	public static Variant ebfSearchSubstring(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSearchSubstring");} // TODO-A1
	public static Variant ebfSplit(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSplit");} // TODO-A1
	public static Variant ebfStringReverse(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfStringReverse");} // TODO-A1
	public static Variant ebfSubstring(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSubstring");} // TODO-A1
	public static Variant ebfSubstringInverse(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfSubstringInverse");} // TODO-A1
	public static Variant ebfToLowerCase(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfToLowerCase");} // TODO-A1
	public static Variant ebfToUpperCase(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfToUpperCase");} // TODO-A1
	public static Variant ebfTrim(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfTrim");} // TODO-A1
	public static Variant isDiferent(Variant... args) throws Exception {throw new UnsupportedOperationException("isDiferent");} // TODO-A1
	public static Variant isEqual(Variant... args) throws Exception {throw new UnsupportedOperationException("isEqual");} // TODO-A1
	public static Variant isGreater(Variant... args) throws Exception {throw new UnsupportedOperationException("isGreater");} // TODO-A1
	public static Variant isGreaterOrEqual(Variant... args) throws Exception {throw new UnsupportedOperationException("isGreaterOrEqual");} // TODO-A1
	public static Variant isMinor(Variant... args) throws Exception {throw new UnsupportedOperationException("isMinor");} // TODO-A1
	public static Variant isMinorOrEqual(Variant... args) throws Exception {throw new UnsupportedOperationException("isMinorOrEqual");} // TODO-A1
	public static Variant isNull(Variant... args) throws Exception {throw new UnsupportedOperationException("isNull");} // TODO-A1
	public static Variant isNullOrEmpty(Variant... args) throws Exception {throw new UnsupportedOperationException("isNullOrEmpty");} // TODO-A1
	public static Variant oprAdd(Variant... args) throws Exception {throw new UnsupportedOperationException("oprAdd");} // TODO-A1
	public static Variant oprDivide(Variant... args) throws Exception {throw new UnsupportedOperationException("oprDivide");} // TODO-A1
	public static Variant oprMultiply(Variant... args) throws Exception {throw new UnsupportedOperationException("oprMultiply");} // TODO-A1
	public static Variant oprNot(Variant... args) throws Exception {throw new UnsupportedOperationException("oprNot");} // TODO-A1
	public static Variant oprSubtract(Variant... args) throws Exception {throw new UnsupportedOperationException("oprSubtract");} // TODO-A1
	public static Variant toBoolean(Variant... args) throws Exception {throw new UnsupportedOperationException("toBoolean");} // TODO-A1
	public static Variant toDate(Variant... args) throws Exception {throw new UnsupportedOperationException("toDate");} // TODO-A1
	public static Variant toDouble(Variant... args) throws Exception {throw new UnsupportedOperationException("toDouble");} // TODO-A1
	public static Variant toLong(Variant... args) throws Exception {throw new UnsupportedOperationException("toLong");} // TODO-A1
	public static Variant toString(Variant... args) throws Exception {throw new UnsupportedOperationException("toString");} // TODO-A1
	public static Variant ebfFormatDateTime(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormatDateTime");} // TODO-A1
	public static Variant ebfFormatNumber(Variant... args) throws Exception {throw new UnsupportedOperationException("ebfFormatNumber");} // TODO-A1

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

	/** The connection's properties (url, user, name, database) as a map; takes a connection or a connection name. */
	public static Variant ebfGetConnProperties(Variant... args) throws Exception
	{
		Variant c = arg(args, 0);
		DBConnection db = c.getObject() instanceof DBConnection || c.isNull() ? dbOf(c) : (DBConnection) ebfGetAditionalConnection(c).getObject();
		java.util.Map<String, Variant> map = new java.util.LinkedHashMap<>();
		map.put("url", wfr.rules.VariantPool.get(db.getUrl()));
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
	 * One list per column, positions from 1: table, column name, Java class, SQL type name,
	 * display size, scale, auto increment, nullable, label.
	 */
	public static Variant ebfResultSetGetInfo(Variant... args) throws Exception
	{
		java.util.List<Variant> list = new java.util.ArrayList<>();
		for (Object[] col : cursor(arg(args, 0)).getColumns())
		{
			list.add(new Variant(variants(col)));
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

	/** Connections opened by name or by ebfSQLMSSQLOpenConnection, kept open for later calls. */
	private static final java.util.Map<String, DBConnection> OPEN_CONNECTIONS = new java.util.HashMap<>();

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

	private static void bind(java.sql.PreparedStatement st, java.util.List<Object> params) throws Exception
	{
		for (int i = 0; i < params.size(); i++)
		{
			Object o = params.get(i);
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
		if (list.getObject() instanceof java.util.List)
		{
			for (Object o : (java.util.List<?>) list.getObject())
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

	/** Downloads url (through the host's URL mapping) into the file path; gives the path. */
	public static Variant alxDownloadFile(Variant... args) throws Exception
	{
		java.net.http.HttpResponse<byte[]> response = eHttpSend(java.net.http.HttpRequest.newBuilder(eUri(args[0].getString())).GET(), java.net.http.HttpResponse.BodyHandlers.ofByteArray());
		if (response.statusCode() / 100 != 2)
		{
			throw new Exception("Download falhou (HTTP " + response.statusCode() + "): " + args[0].getString());
		}
		java.nio.file.Files.write(eFile(args[1].getString()).toPath(), response.body());
		return args[1];
	}

	/** True when the check address (the argument, or a public site) answers; through the host's URL mapping. */
	public static Variant ebfCheckInternetConnection(Variant... args) throws Exception
	{
		String url = eArg(args, 0) == null ? "https://www.google.com/" : args[0].getString();
		try
		{
			eHttpSend(java.net.http.HttpRequest.newBuilder(eUri(url)).timeout(java.time.Duration.ofSeconds(5)).GET(), java.net.http.HttpResponse.BodyHandlers.discarding());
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
		return rule.getManager().runRule(args[0].getString(), rule.getConnection(), rule.getClient(), rule.getFields(), eParams(eArg(args, 1)));
	}

	/**
	 * Fills a Jasper report: (source .jrxml or .jasper, output file, parameter map, format, compile again, open on the
	 * client, connection or null for the rule's own). A .jrxml is compiled to the .jasper beside it when that is missing,
	 * older, or a new compile is asked. Formats: PDF, JPG/PNG (first page), HTML, XML, CSV, DOCX, XLSX, RTF, ODT. Gives the output path.
	 */
	public static Variant ebfJasperGenerateReport(Variant... args) throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		String source = eFile(args[0].getString()).getPath();
		String output = eFile(args[1].getString()).getPath();
		String format = eArg(args, 3) == null ? "PDF" : args[3].getString().trim().toUpperCase();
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
		if (eArg(args, 2) != null && args[2].getObject() instanceof java.util.Map)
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
				params.put(p.getName(), eJasperValue(params.get(p.getName()), p.getValueClass()));
			}
		}
		Object connection = eArg(args, 6) == null ? WFRRule.current().getConnection() : args[6].getObject();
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
				net.sf.jasperreports.engine.JRAbstractExporter exporter = eJasperExporter(format);
				exporter.setExporterInput(new net.sf.jasperreports.export.SimpleExporterInput(print));
				exporter.setExporterOutput(format.equals("CSV") || format.equals("RTF") ? new net.sf.jasperreports.export.SimpleWriterExporterOutput(output)
						: new net.sf.jasperreports.export.SimpleOutputStreamExporterOutput(output));
				exporter.exportReport();
		}
		if (args.length > 5 && args[5].getBoolean())
		{
			// Opened on the client as a download (the host collects them under "WFR_DOWNLOADS")
			@SuppressWarnings("unchecked")
			java.util.List<java.io.File> downloads = (java.util.List<java.io.File>) WFRRule.current().getManager().getSession()
					.computeIfAbsent("WFR_DOWNLOADS", k -> new java.util.concurrent.CopyOnWriteArrayList<java.io.File>());
			downloads.add(new java.io.File(output));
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
		java.nio.charset.Charset charset = eArg(args, 7) == null ? java.nio.charset.StandardCharsets.UTF_8 : java.nio.charset.Charset.forName(args[7].getString());
		StringBuilder form = new StringBuilder();
		if (eArg(args, 2) != null && args[2].getObject() instanceof java.util.Map)
		{
			for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) args[2].getObject()).entrySet())
			{
				Object v = e.getValue() instanceof Variant ? ((Variant) e.getValue()).getString() : e.getValue();
				form.append(form.length() == 0 ? "" : "&").append(java.net.URLEncoder.encode(String.valueOf(e.getKey()), charset))
						.append('=').append(java.net.URLEncoder.encode(v == null ? "" : v.toString(), charset));
			}
		}
		String body = eArg(args, 3) == null ? null : args[3].getString();
		if (body == null && !method.equals("GET") && !method.equals("DELETE"))
		{
			body = form.toString();
		}
		else if (form.length() > 0)
		{
			url += (url.contains("?") ? "&" : "?") + form;
		}
		java.net.http.HttpRequest.Builder request = java.net.http.HttpRequest.newBuilder(eUri(url))
				.method(method, body == null ? java.net.http.HttpRequest.BodyPublishers.noBody() : java.net.http.HttpRequest.BodyPublishers.ofString(body, charset));
		if (eArg(args, 5) != null && args[5].getObject() instanceof java.util.Map)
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
		java.net.http.HttpResponse<byte[]> response = eHttpSend(request, java.net.http.HttpResponse.BodyHandlers.ofByteArray());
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
		Double delay = eArg(args, 2) == null ? null : args[2].getDouble();
		wfr.rules.WFRRuleScheduler.schedule(rule.getManager(), rule.getConnection(), args[0].getString(), eParams(eArg(args, 1)), delay == null ? 0 : delay.longValue());
		return Variant.VARIANT_NULL;
	}

	/** Raises the running rule's time limit (seconds). The stand-in host sets no time limit on rules, so there is none to raise. */
	public static Variant ebfRuleSetTimeout(Variant... args) throws Exception
	{
		if (eArg(args, 0) == null || args[0].getLong() == null)
		{
			throw new Exception("Tempo limite inválido: " + (eArg(args, 0) == null ? null : args[0].getString()));
		}
		return Variant.VARIANT_NULL;
	}

	/** Sends an e-mail: (server, port, authentication type, user, password, from, to, subject, message, HTML). */
	public static Variant ebfSendAuthenticatedEmail2(Variant... args) throws Exception
	{
		return eSendEmail(args, null);
	}

	public static Variant ebfSFTPClose(Variant... args) throws Exception
	{
		((com.jcraft.jsch.Session) args[0].getObject()).disconnect();
		return Variant.VARIANT_NULL;
	}

	/** Opens an SSH session: (host, port, user, password), the host and port going through the host's URL mapping as sftp://host:port. */
	public static Variant ebfSFTPConnect(Variant... args) throws Exception
	{
		Long port = eArg(args, 1) == null ? null : args[1].getLong();
		java.net.URI target = java.net.URI.create(eMapUrl("sftp://" + args[0].getString() + ":" + (port == null ? 22 : port)));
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
		((com.jcraft.jsch.ChannelSftp) args[0].getObject()).put(eFile(args[1].getString()).getPath(), args[2].getString());
		return Variant.VARIANT_NULL;
	}

	/** Sends an e-mail with attachments: as ebfSendAuthenticatedEmail2, then the file path(s) to attach (text with ";" between paths, or a list). */
	public static Variant ebfSMTPSendAuthenticatedAttachEmail2(Variant... args) throws Exception
	{
		return eSendEmail(args, eArg(args, 10));
	}

	/** Shows the progress bar on the client with its text and total when the condition holds. */
	public static Variant ebfWithProgressBar(Variant... args) throws Exception
	{
		if (args[0].getBoolean())
		{
			WFRRule.current().getClient().record("progress", eArg(args, 1), eArg(args, 2));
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
		Variant[] params = eParams(eArg(args, 3));
		for (int i = 0; i < params.length; i++)
		{
			String v = params[i] == null ? null : params[i].getString();
			xml.append("<arg").append(i).append('>').append(v == null ? "" : eEscapeXml(v)).append("</arg").append(i).append('>');
		}
		xml.append("</").append(args[2].getString()).append("></soapenv:Body></soapenv:Envelope>");
		java.net.http.HttpResponse<String> response = eHttpSend(java.net.http.HttpRequest.newBuilder(eUri(endpoint)).header("Content-Type", "text/xml; charset=UTF-8").header("SOAPAction", "\"\"")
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

	/** A file path as the rules write it; on a host whose separator is "/", a "\\" in it is one too. */
	private static java.io.File eFile(String path)
	{
		return new java.io.File(java.io.File.separatorChar == '/' ? path.replace('\\', '/') : path);
	}

	private static Variant eArg(Variant[] args, int i)
	{
		return args == null || i >= args.length || args[i] == null || args[i].getObject() == null ? null : args[i];
	}

	/** The parameters of a rule call: a list Variant, an array, or none. */
	private static Variant[] eParams(Variant list)
	{
		if (list == null)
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
	private static String eMapUrl(String url)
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
	private static java.net.URI eUri(String url)
	{
		String mapped = eMapUrl(url);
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

	private static <T> java.net.http.HttpResponse<T> eHttpSend(java.net.http.HttpRequest.Builder request, java.net.http.HttpResponse.BodyHandler<T> handler) throws Exception
	{
		java.net.http.HttpClient client = java.net.http.HttpClient.newBuilder().connectTimeout(java.time.Duration.ofSeconds(10)).followRedirects(java.net.http.HttpClient.Redirect.NORMAL).build();
		return client.send(request.build(), handler);
	}

	private static String eEscapeXml(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static Object eJasperValue(Object v, Class<?> type)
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

	private static net.sf.jasperreports.engine.JRAbstractExporter eJasperExporter(String format) throws Exception
	{
		switch (format)
		{
			case "CSV": return new net.sf.jasperreports.engine.export.JRCsvExporter();
			case "DOCX": return new net.sf.jasperreports.engine.export.ooxml.JRDocxExporter();
			case "XLSX": return new net.sf.jasperreports.engine.export.ooxml.JRXlsxExporter();
			case "RTF": return new net.sf.jasperreports.engine.export.JRRtfExporter();
			case "ODT": return new net.sf.jasperreports.engine.export.oasis.JROdtExporter();
			default: throw new Exception("Formato de relatório não suportado: " + format);
		}
	}

	/** Sends one e-mail through jakarta mail; the authentication type picks SSL ("SSL") or STARTTLS ("TLS"), anything else plain SMTP. */
	private static Variant eSendEmail(Variant[] args, Variant attachments) throws Exception
	{
		String auth = eArg(args, 2) == null ? "" : args[2].getString().toUpperCase();
		String user = eArg(args, 3) == null ? null : args[3].getString();
		String password = eArg(args, 4) == null ? null : args[4].getString();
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
		message.setSubject(eArg(args, 7) == null ? "" : args[7].getString(), "UTF-8");
		String text = eArg(args, 8) == null ? "" : args[8].getString();
		String type = args.length > 9 && args[9].getBoolean() ? "text/html; charset=UTF-8" : "text/plain; charset=UTF-8";
		java.util.List<String> files = new java.util.ArrayList<>();
		if (attachments != null)
		{
			for (Variant v : eParams(attachments))
			{
				for (String path : v.getString().split(";"))
				{
					if (!path.trim().isEmpty())
					{
						files.add(path.trim());
					}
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
				file.attachFile(eFile(path));
				multipart.addBodyPart(file);
			}
			message.setContent(multipart);
		}
		jakarta.mail.Transport.send(message, user, password);
		return Variant.VARIANT_TRUE;
	}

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
