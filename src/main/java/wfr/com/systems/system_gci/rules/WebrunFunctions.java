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

	/** An open file: the path, and the output stream while it is open to write. */
	private static final class DOpenFile
	{
		final java.io.File file;
		java.io.OutputStream out;

		DOpenFile(java.io.File file)
		{
			this.file = file;
		}

		public String toString()
		{
			return file.getPath();
		}
	}

	private static Variant dArg(Variant[] args, int i)
	{
		return args != null && i < args.length && args[i] != null ? args[i] : Variant.VARIANT_NULL;
	}

	/** A path as the rules write it (Windows separators too) on this machine. */
	private static java.io.File dPath(Variant v)
	{
		String s = v.getString();
		if (s == null || s.isEmpty())
		{
			return null;
		}
		return new java.io.File(java.io.File.separatorChar == '/' ? s.replace('\\', '/') : s);
	}

	private static DOpenFile dOpenFile(Variant v) throws Exception
	{
		if (v.getObject() instanceof DOpenFile)
		{
			return (DOpenFile) v.getObject();
		}
		throw new Exception("Arquivo não aberto: " + v);
	}

	/** The charset named, or ISO-8859-1 when none is (the encoding that the rules declare in the XML files they write without one). */
	private static java.nio.charset.Charset dCharset(Variant v)
	{
		String s = v.getString();
		return s == null || s.isEmpty() ? java.nio.charset.StandardCharsets.ISO_8859_1 : java.nio.charset.Charset.forName(s);
	}

	private static String dFolder(String dir)
	{
		String s = new java.io.File(dir).getAbsolutePath();
		return s.endsWith(java.io.File.separator) ? s : s + java.io.File.separator;
	}

	private static byte[] dReadBytes(Variant handle) throws Exception
	{
		return java.nio.file.Files.readAllBytes(dOpenFile(handle).file.toPath());
	}

	private static java.util.List<Variant> dList(Variant v)
	{
		@SuppressWarnings("unchecked")
		java.util.List<Variant> l = v.getObject() instanceof java.util.List ? (java.util.List<Variant>) v.getObject() : new java.util.ArrayList<>();
		return l;
	}

	private static Variant dListOf(java.util.List<?> items)
	{
		java.util.List<Variant> l = new java.util.ArrayList<>();
		for (Object o : items)
		{
			l.add(wfr.rules.VariantPool.get(o));
		}
		return wfr.rules.VariantPool.get(l);
	}

	public static Variant ebfCreateFolder(Variant... args) throws Exception
	{
		java.io.File f = dPath(dArg(args, 0));
		return wfr.rules.VariantPool.get(f != null && (f.mkdirs() || f.isDirectory()));
	}

	/** Starts a download in the browser: records the file on the client; the host writes it where the user asked. */
	public static Variant ebfDonwloadStart(Variant... args) throws Exception
	{
		String url = dArg(args, 0).getString().replace('\\', '/');
		String rel = url.replaceFirst("[?#].*$", "").replaceFirst("^/+", "");
		java.io.File file = new java.io.File(dFolder(wfr.util.WFRConfig.baseDir()), rel);
		if (!file.isFile() && rel.indexOf('/') > 0)
		{
			// The URL starts with the context path: the rest is under the base folder.
			file = new java.io.File(dFolder(wfr.util.WFRConfig.baseDir()), rel.substring(rel.indexOf('/') + 1));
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
		DOpenFile f = dOpenFile(dArg(args, 0));
		if (f.out == null)
		{
			throw new Exception("Arquivo não aberto para escrita: " + f);
		}
		Object content = dArg(args, 1).getObject();
		if (content instanceof byte[])
		{
			f.out.write((byte[]) content);
		}
		else if (content != null)
		{
			f.out.write(dArg(args, 1).getString().getBytes(dCharset(dArg(args, 2))));
		}
		if (dArg(args, 3).getBoolean())
		{
			f.out.flush();
		}
		return Variant.VARIANT_NULL;
	}

	/** The system's base folder, ending in a separator. */
	public static Variant ebfFileBase(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(dFolder(wfr.util.WFRConfig.baseDir()));
	}

	public static Variant ebfFileClose(Variant... args) throws Exception
	{
		DOpenFile f = dOpenFile(dArg(args, 0));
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
		java.io.File f = dPath(dArg(args, 0));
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
		java.io.File f = dPath(dArg(args, 0));
		return wfr.rules.VariantPool.get(f != null && f.exists());
	}

	public static Variant ebfFileFlush(Variant... args) throws Exception
	{
		DOpenFile f = dOpenFile(dArg(args, 0));
		if (f.out != null)
		{
			f.out.flush();
		}
		return Variant.VARIANT_NULL;
	}

	public static Variant ebfFileGetNumberOfLines(Variant... args) throws Exception
	{
		try (java.io.BufferedReader r = java.nio.file.Files.newBufferedReader(dPath(dArg(args, 0)).toPath(), java.nio.charset.StandardCharsets.ISO_8859_1))
		{
			return wfr.rules.VariantPool.get(r.lines().count());
		}
	}

	public static Variant ebfFileOpenToRead(Variant... args) throws Exception
	{
		java.io.File f = dPath(dArg(args, 0));
		if (f == null || !f.isFile())
		{
			throw new java.io.FileNotFoundException("Arquivo não encontrado: " + dArg(args, 0));
		}
		return wfr.rules.VariantPool.get(new DOpenFile(f));
	}

	/** Opens a file to write, creating its folders; a true second argument appends, otherwise the file starts empty. */
	public static Variant ebfFileOpenToWrite(Variant... args) throws Exception
	{
		java.io.File f = dPath(dArg(args, 0));
		f.getAbsoluteFile().getParentFile().mkdirs();
		DOpenFile open = new DOpenFile(f);
		open.out = new java.io.BufferedOutputStream(new java.io.FileOutputStream(f, dArg(args, 1).getBoolean()));
		return wfr.rules.VariantPool.get(open);
	}

	public static Variant ebfFileReadAll(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(new String(dReadBytes(dArg(args, 0)), dCharset(Variant.VARIANT_NULL)));
	}

	public static Variant ebfFileReadAllToBytes(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(dReadBytes(dArg(args, 0)));
	}

	public static Variant ebfFileReadContentWithCharset(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(new String(dReadBytes(dArg(args, 0)), dCharset(dArg(args, 1))));
	}

	public static Variant ebfFileRemove(Variant... args) throws Exception
	{
		java.io.File f = dPath(dArg(args, 0));
		return wfr.rules.VariantPool.get(f != null && f.delete());
	}

	public static Variant ebfFileRemoveFolderAndChildren(Variant... args) throws Exception
	{
		java.io.File f = dPath(dArg(args, 0));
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
		java.io.File tmp = new java.io.File(dFolder(wfr.util.WFRConfig.baseDir()), "tmp");
		tmp.mkdirs();
		return wfr.rules.VariantPool.get(dFolder(tmp.getPath()));
	}

	/** Copies a folder and everything in it to another path. */
	public static Variant ebfFolderCopy(Variant... args) throws Exception
	{
		java.nio.file.Path from = dPath(dArg(args, 0)).toPath(), to = dPath(dArg(args, 1)).toPath();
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
		java.io.File f = dPath(dArg(args, 0));
		return wfr.rules.VariantPool.get(f != null && f.isDirectory());
	}

	public static Variant ebfIsFile(Variant... args) throws Exception
	{
		java.io.File f = dPath(dArg(args, 0));
		return wfr.rules.VariantPool.get(f != null && f.isFile());
	}

	/** The paths of what a folder holds (files and folders, by name); empty when it is no folder. */
	public static Variant ebfPercorreDirectory(Variant... args) throws Exception
	{
		java.io.File f = dPath(dArg(args, 0));
		java.io.File[] children = f == null ? null : f.listFiles();
		java.util.List<String> paths = new java.util.ArrayList<>();
		for (java.io.File c : children == null ? new java.io.File[0] : children)
		{
			paths.add(c.getPath());
		}
		java.util.Collections.sort(paths);
		return dListOf(paths);
	}

	/** Writes a copy of an image scaled to width x height in the format given (png, jpg…). */
	public static Variant ebfResizeImage(Variant... args) throws Exception
	{
		java.awt.image.BufferedImage src = javax.imageio.ImageIO.read(dPath(dArg(args, 0)));
		if (src == null)
		{
			throw new Exception("Imagem inválida: " + dArg(args, 0));
		}
		Long w = dArg(args, 2).getLong(), h = dArg(args, 3).getLong();
		if (w == null || h == null || w <= 0 || h <= 0)
		{
			throw new Exception("Tamanho inválido: " + dArg(args, 2) + " x " + dArg(args, 3));
		}
		String format = dArg(args, 4).getString() == null ? "png" : dArg(args, 4).getString();
		boolean alpha = format.equalsIgnoreCase("png") || format.equalsIgnoreCase("gif");
		java.awt.image.BufferedImage dest = new java.awt.image.BufferedImage(w.intValue(), h.intValue(), alpha ? java.awt.image.BufferedImage.TYPE_INT_ARGB : java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = dest.createGraphics();
		g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(src, 0, 0, w.intValue(), h.intValue(), null);
		g.dispose();
		java.io.File out = dPath(dArg(args, 1));
		out.getAbsoluteFile().getParentFile().mkdirs();
		return wfr.rules.VariantPool.get(javax.imageio.ImageIO.write(dest, format, out));
	}

	/** Text made fit to be an XML node's text: the characters XML 1.0 does not allow are dropped (the node escapes the rest when written). */
	public static Variant ebfStringToXMLString(Variant... args) throws Exception
	{
		String s = dArg(args, 0).getString();
		return s == null ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(s.replaceAll("[^\\x09\\x0A\\x0D\\x20-\\uD7FF\\uE000-\\uFFFD\\x{10000}-\\x{10FFFF}]", ""));
	}

	/** Takes the files the host handed in (rule … --upload <file>) and keeps them in the folder given. */
	private static java.util.List<String> dUpload(Variant dir, boolean all, String callback) throws Exception
	{
		WFRRule rule = WFRRule.current();
		java.util.List<java.io.File> files = rule.getManager().getUploads();
		java.util.List<String> paths = new java.util.ArrayList<>();
		while (files != null && !files.isEmpty() && (all || paths.isEmpty()))
		{
			java.io.File f = files.remove(0);
			String target = dFolder(dPath(dir).getPath()) + f.getName();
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
		String callback = dArg(args, 2).getString();
		java.util.List<String> paths = dUpload(dArg(args, 0), false, callback);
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
		String callback = dArg(args, 2).getString();
		java.util.List<String> paths = dUpload(dArg(args, 0), true, callback);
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

	private static org.jdom.Element dElement(Variant v) throws Exception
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

	private static org.jdom.input.SAXBuilder dXmlBuilder()
	{
		org.jdom.input.SAXBuilder b = new org.jdom.input.SAXBuilder();
		b.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return b;
	}

	/** The children of an element with the name given, in any namespace (a Jasper report's elements carry one); all when no name. */
	private static java.util.List<org.jdom.Element> dChildren(org.jdom.Element e, String name)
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
		return wfr.rules.VariantPool.get(dElement(dArg(args, 0)).clone());
	}

	public static Variant ebfXMLGetAttribute(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(dElement(dArg(args, 0)).getAttributeValue(dArg(args, 1).getString()));
	}

	/** The first child element with the name given, or null. */
	public static Variant ebfXMLGetChildElement(Variant... args) throws Exception
	{
		java.util.List<org.jdom.Element> l = dChildren(dElement(dArg(args, 0)), dArg(args, 1).getString());
		return l.isEmpty() ? Variant.VARIANT_NULL : wfr.rules.VariantPool.get(l.get(0));
	}

	public static Variant ebfXMLGetChildrenElement(Variant... args) throws Exception
	{
		return dListOf(dChildren(dElement(dArg(args, 0)), dArg(args, 1).getString()));
	}

	/** The element as XML text (no declaration); null for no element. */
	public static Variant ebfXMLGetElementAsXML(Variant... args) throws Exception
	{
		if (dArg(args, 0).getObject() == null)
		{
			return Variant.VARIANT_NULL;
		}
		return wfr.rules.VariantPool.get(new org.jdom.output.XMLOutputter(org.jdom.output.Format.getRawFormat()).outputString(dElement(dArg(args, 0))));
	}

	public static Variant ebfXMLGetElementTagName(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(dElement(dArg(args, 0)).getName());
	}

	public static Variant ebfXMLGetElementValue(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(dElement(dArg(args, 0)).getText());
	}

	public static Variant ebfXMLGetRoot(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(dElement(dArg(args, 0)));
	}

	/** Moves the child into the parent, before the reference node when it is one of the parent's children, else at the end; gives the parent. */
	public static Variant ebfXMLInsertInto(Variant... args) throws Exception
	{
		org.jdom.Element parent = dElement(dArg(args, 0)), child = dElement(dArg(args, 1));
		Object ref = dArg(args, 2).getObject();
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
		Object o = dArg(args, 0).getObject();
		if (o instanceof byte[])
		{
			return wfr.rules.VariantPool.get(dXmlBuilder().build(new java.io.ByteArrayInputStream((byte[]) o)));
		}
		return wfr.rules.VariantPool.get(dXmlBuilder().build(new java.io.StringReader(dArg(args, 0).getString().trim())));
	}

	public static Variant ebfXMLOpenFromFile(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(dXmlBuilder().build(dPath(dArg(args, 0))));
	}

	public static Variant ebfXMLRemoveNode(Variant... args) throws Exception
	{
		return wfr.rules.VariantPool.get(dElement(dArg(args, 0)).removeContent(dElement(dArg(args, 1))));
	}

	public static Variant ebfXMLSetElementAttributeValue(Variant... args) throws Exception
	{
		dElement(dArg(args, 0)).setAttribute(dArg(args, 1).getString(), dArg(args, 2).toString());
		return Variant.VARIANT_NULL;
	}

	public static Variant ebfXMLSetElementValue(Variant... args) throws Exception
	{
		dElement(dArg(args, 0)).setText(dArg(args, 1).getString());
		return Variant.VARIANT_NULL;
	}

	/** The nodes that an XPath expression selects from a node, as a list. */
	public static Variant ebfXpathCompile(Variant... args) throws Exception
	{
		return dListOf(org.jdom.xpath.XPath.selectNodes(dArg(args, 0).getObject(), dArg(args, 1).getString()));
	}

	/** Zips the files of a list (by their names) into the zip file given. */
	public static Variant ebfZipFiles(Variant... args) throws Exception
	{
		java.io.File zip = dPath(dArg(args, 1));
		zip.getAbsoluteFile().getParentFile().mkdirs();
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip)))
		{
			for (Variant v : dList(dArg(args, 0)))
			{
				java.io.File f = dPath(v);
				out.putNextEntry(new java.util.zip.ZipEntry(f.getName()));
				java.nio.file.Files.copy(f.toPath(), out);
				out.closeEntry();
			}
		}
		return Variant.VARIANT_TRUE;
	}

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
