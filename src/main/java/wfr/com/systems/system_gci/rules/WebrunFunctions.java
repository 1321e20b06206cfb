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
		java.util.Map<String, Variant> props = new java.util.LinkedHashMap<>(formMap(arg(args, 1)));
		long code = ((java.util.concurrent.atomic.AtomicLong) formSession().computeIfAbsent("form.components.next", k -> new java.util.concurrent.atomic.AtomicLong(1000000))).incrementAndGet();
		props.put("Codigo", wfr.rules.VariantPool.get(code));
		componentOverrides(formKey(Variant.VARIANT_NULL), arg(args, 0).getString()).putAll(props);
		formRule().getClient().record("createComponent", arg(args, 0), code);
		return wfr.rules.VariantPool.get(code);
	}

	/** Gives the result set of a form (arg 1): the one a rule defined, else the form's own query (FNT_SQLSELECT). */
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

	private static Variant arg(Variant[] args, int i)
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

	// ===== end of F =====

}
