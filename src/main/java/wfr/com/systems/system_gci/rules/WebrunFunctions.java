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

	public static Variant ebfAlertMessage(Variant... args) throws Exception {return sendToClient("alert", args);}
	public static Variant ebfComboClean(Variant... args) throws Exception {return sendToClient("comboClean", args);}
	public static Variant ebfComboPut(Variant... args) throws Exception {return sendToClient("comboPut", args);}
	public static Variant ebfCreateLookup(Variant... args) throws Exception {return sendToClient("createLookup", args);}

	/** Creates a component on the open form with the properties of the map (arg 2); gives its new code. */
	public static Variant ebfCreateMakerFlowComponent(Variant... args) throws Exception
	{
		java.util.Map<String, Variant> props = new java.util.LinkedHashMap<>(formMap(formArg(args, 1)));
		long code = ((java.util.concurrent.atomic.AtomicLong) formSession().computeIfAbsent("form.components.next", k -> new java.util.concurrent.atomic.AtomicLong(1000000))).incrementAndGet();
		props.put("Codigo", wfr.rules.VariantPool.get(code));
		componentOverrides(formKey(Variant.VARIANT_NULL), formArg(args, 0).getString()).putAll(props);
		formRule().getClient().record("createComponent", formArg(args, 0), code);
		return wfr.rules.VariantPool.get(code);
	}

	/** Gives the result set of a form (arg 1): the one a rule defined, else the form's own query (FNT_SQLSELECT). */
	public static Variant ebfDefineFormResultSet(Variant... args) throws Exception
	{
		wfr.com.WFRForm form = formOf(formArg(args, 0));
		formSession().put("form.resultset." + form.getCode(), formArg(args, 1));
		formRule().getClient().record("defineFormResultSet", formArg(args, 0));
		return Variant.VARIANT_NULL;
	}

	/** Removes a component made by ebfCreateMakerFlowComponent; gives its code (0 when there was none). */
	public static Variant ebfDestroyMakerFlowComponent(Variant... args) throws Exception
	{
		java.util.Map<String, Variant> removed = formComponents().remove(formKey(Variant.VARIANT_NULL) + "/" + String.valueOf(formArg(args, 0).getString()).toLowerCase());
		formRule().getClient().record("destroyComponent", formArg(args, 0));
		return removed != null && removed.containsKey("Codigo") ? removed.get("Codigo") : wfr.rules.VariantPool.get(0L);
	}

	/** Sets a component's value (arg 3) on a form (arg 1: GUID or code); the open form's value changes too. */
	public static Variant ebfFormChangeComponentValue(Variant... args) throws Exception
	{
		wfr.com.WFRForm form = formOf(formArg(args, 0));
		String name = formArg(args, 1).getString();
		componentFile(form, name);
		WFRFormData data = formRule().getFields();
		if (data != null && String.valueOf(form.getCode()).equals(data.getFormCode()))
		{
			data.put(name, formArg(args, 2).getObject());
		}
		formRule().getClient().record("changeComponentValue", formArg(args, 0), name, formArg(args, 2));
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
		String formKey = formKey(formArg(args, 0));
		String name = formArg(args, 1).getString();
		String property = formArg(args, 2).getString();
		for (java.util.Map.Entry<String, Variant> e : componentOverrides(formKey, name).entrySet())
		{
			if (e.getKey().equalsIgnoreCase(property))
			{
				return e.getValue();
			}
		}
		wfr.com.WFRForm form = formOf(formArg(args, 0));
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
		wfr.com.WebrunProperties props = formOf(formArg(args, 0)).getFormProperties();
		String key = formArg(args, 1).getString();
		String value = props.get("FRM_DESCRICAO".equalsIgnoreCase(key) ? "DESCRIPTION" : key);
		return value == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(value);
	}

	public static Variant ebfGetFormResultset(Variant... args) throws Exception
	{
		wfr.com.WFRForm form = formOf(formArg(args, 0));
		Object rs = formSession().get("form.resultset." + form.getCode());
		if (rs != null)
		{
			return (Variant) rs;
		}
		String sql = form.getFormProperties().get("FNT_SQLSELECT");
		if (sql == null || sql.isEmpty())
		{
			throw new Exception("Formulário sem consulta: " + formArg(args, 0));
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
		formOf(formArg(args, 0));
		formRule().getClient().record("gridChangeResultSet", formArg(args, 0), formArg(args, 1));
		return Variant.VARIANT_NULL;
	}

	/** Fills a grid (arg 2) of a form with the fields (list, arg 4) of each row of a result set (arg 3). */
	public static Variant ebfGridFill(Variant... args) throws Exception
	{
		formOf(formArg(args, 0));
		java.util.List<?> names = formArg(args, 3).getObject() instanceof java.util.List ? (java.util.List<?>) formArg(args, 3).getObject() : java.util.List.of();
		java.util.List<java.util.List<String>> rows = new java.util.ArrayList<>();
		while (ebfSQLEOF(formArg(args, 2)).getBoolean())
		{
			java.util.List<String> row = new java.util.ArrayList<>();
			for (Object n : names)
			{
				row.add(ebfSQLField(formArg(args, 2), wfr.rules.VariantPool.get(n)).getString());
			}
			rows.add(row);
			ebfSQLNext(formArg(args, 2));
		}
		formRule().getClient().record("gridFill", formArg(args, 0), formArg(args, 1), names, rows);
		return Variant.VARIANT_NULL;
	}

	public static Variant ebfGridFillFromList(Variant... args) throws Exception
	{
		formOf(formArg(args, 0));
		formRule().getClient().record("gridFill", formArg(args, 0), formArg(args, 1), formArg(args, 2), formArg(args, 3));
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
		String formKey = formKey(formArg(args, 0));
		String name = formArg(args, 1).getString();
		java.util.Map<String, Variant> overrides = componentOverrides(formKey, name);
		if (overrides.isEmpty() && !formKey.isEmpty())
		{
			componentFile(formOf(formArg(args, 0)), name);
		}
		overrides.put(formArg(args, 2).getString(), formArg(args, 3));
		formRule().getClient().record("setComponentProperty", name, formArg(args, 2), formArg(args, 3));
		return Variant.VARIANT_NULL;
	}

	public static Variant ebfSetLogDebug(Variant... args) throws Exception
	{
		wfr.util.Logger.getLogger(WebrunFunctions.class).info("DEBUG", String.valueOf(formRule().getRuleName()), formArg(args, 0).getString());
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

	private static Variant formArg(Variant[] args, int i)
	{
		return args != null && i < args.length && args[i] != null ? args[i] : Variant.VARIANT_NULL;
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
		wfr.com.WFRForm form = formOf(formArg(args, 0));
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

	// ===== end of F =====

}
