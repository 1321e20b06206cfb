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
