/*
 * Checks the list, map, JSON, encoding, cipher and session-variable functions in two ways: by
 * running a named rule through WFRHost, or by calling the WebrunFunctions functions directly on
 * Variants taken from VariantPool. When a rule is run, returned reads the first printed line after
 * its "return " prefix. start must load the test system before any test, because run and returned
 * both go through the host it opens. The session test needs state that the host keeps between run
 * calls: a global variable set in one call is read back in a later one.
 */
package wfr.com.systems.system_gci.rules;

import static org.junit.jupiter.api.Assertions.*;
import static wfr.com.systems.system_gci.rules.WebrunFunctions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wfr.com.WFRHost;
import wfr.rules.Variant;
import wfr.rules.VariantPool;

/** Lists, maps, JSON, encodings, the cipher and session variables, as the rules of J27 and the MD5/cipher rules use them. */
public class ListsJsonFunctionsTest
{
	@BeforeAll
	static void start() throws Exception
	{
		// Loads the system from the .wfre file in target/test-classes, and every rule run below
		// depends on it.
		WFRHost.start(new File("target/test-classes/test.wfre"));
	}

	static String run(String... args) throws Exception
	{
		// Collects everything the host prints, decoded as UTF-8, and returns it. A non-zero exit
		// code fails the test here, so the assertThrows checks below pass only if WFRHost.run
		// itself throws an Exception.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// List.of is immutable, so the words are copied into an ArrayList and the host receives a
		// mutable list.
		assertEquals(0, WFRHost.run(new ArrayList<>(List.of(args)), new PrintStream(out, true, "UTF-8")));
		return out.toString("UTF-8");
	}

	static String returned(String... args) throws Exception
	{
		// Keeps only the first printed line and cuts off the "return " prefix, so "return abc"
		// gives "abc" and a value that spans several lines is cut to its first line. orElseThrow
		// fails on empty output, and substring throws if the first line is shorter than the
		// prefix.
		return run(args).lines().findFirst().orElseThrow().substring("return ".length());
	}

	static Variant v(Object o)
	{
		// Turns any Java value into a Variant, so the direct calls below can take literals.
		return VariantPool.get(o);
	}

	@Test
	void retornarMd5GivesLowerCaseHex() throws Exception
	{
		// The digest is 32 lowercase hex digits. With no argument the rule returns an empty
		// string, not the digest of empty text.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", returned("rule", "Retornar MD5", "abc"));
		assertEquals("", returned("rule", "Retornar MD5"));
	}

	@Test
	void wsCriptografiaEncryptsAndDecryptsAndRefusesPlainText() throws Exception
	{
		// sealed is the cipher text, and mode D turns it back into the plain text.
		String sealed = returned("rule", "WsCriptografia", "senha secreta", "C");
		assertNotEquals("senha secreta", sealed);
		assertEquals("senha secreta", returned("rule", "WsCriptografia", sealed, "D"));
		// any mode other than "C" decrypts, so plain text given with a wrong mode is refused
		assertThrows(Exception.class, () -> run("rule", "WsCriptografia", "senha secreta", "X"));
		// another key does not open it
		assertThrows(Exception.class, () -> ebfNewMessageSymmetricDecrypt(v(sealed), v("3")));
	}

	@Test
	void codificarEDecodificarTexto() throws Exception
	{
		// The default charset is UTF-8, so ç becomes the two escaped bytes %C3%A7, while
		// ISO-8859-1 gives the single byte %E7. In both cases a space becomes a plus sign and &
		// and = are escaped.
		assertEquals("a+b%26%C3%A7%3D1", returned("rule", "Geral - Codificar Texto", "a b&ç=1"));
		assertEquals("a+b%26%E7%3D1", returned("rule", "Geral - Codificar Texto", "a b&ç=1", "ISO-8859-1"));
		assertEquals("a b&ç=1", returned("rule", "Geral - Decodificar Texto", "a+b%26%C3%A7%3D1"));
		// An unknown charset name makes the host throw, and so does a trailing % with no two hex
		// digits after it.
		assertThrows(Exception.class, () -> run("rule", "Geral - Codificar Texto", "abc", "NAOEXISTE"));
		assertThrows(Exception.class, () -> run("rule", "Geral - Decodificar Texto", "100%"));
	}

	@Test
	void tratarJsonAndJsonToVariante() throws Exception
	{
		// Tratar JSON takes the carriage return and tab out of the text. JSON to Variante builds
		// nested maps and lists, which print in Java's toString form with = between each key and
		// its value.
		assertEquals("{\"a\": 1}", returned("rule", "Geral - Tratar JSON", "{\r\n\t\"a\": 1}"));
		assertEquals("{a=[1, {b=x}]}", returned("rule", "Geral - JSON to Variante", "{\r\n\t\"a\": [1, {\"b\": \"x\"}]}"));
		// JSON that stops partway through makes the rule throw.
		assertThrows(Exception.class, () -> run("rule", "Geral - JSON to Variante", "{\"a\": "));
	}

	@Test
	void testeJsonWalksTheQueryAsJson() throws Exception
	{
		try (java.sql.Connection db = java.sql.DriverManager.getConnection("jdbc:h2:mem:gcitest", "sa", ""); java.sql.Statement st = db.createStatement())
		{
			// Three rows that share a prefix are added for the rule to read. The finally block
			// deletes them whatever the assertion's outcome, so they do not stay behind for later
			// tests.
			st.execute("INSERT INTO CGI_PESSOA (PES_NOME) VALUES ('TesteJson A'), ('TesteJson B'), ('TesteJson C')");
			try
			{
				// With these rows in place the rule is expected to return an empty value.
				assertEquals("", returned("rule", "teste - json"));
			}
			finally
			{
				st.execute("DELETE FROM CGI_PESSOA WHERE PES_NOME LIKE 'TesteJson %'");
			}
		}
	}

	@Test
	void removerEspacosDaString() throws Exception
	{
		// the CEP rule relies on every character but the spaces coming back: "12 345 678" gives 8 digits
		assertEquals("12345678", returned("rule", "remover espaços da string", "12 345 678"));
		// Empty input gives empty output, not an error.
		assertEquals("", returned("rule", "remover espaços da string", ""));
	}

	@Test
	void sessionVariablesAreKeptPerSessionOrGlobally() throws Exception
	{
		// Creating a session variable prints a "session name=value" line. A later run sees the
		// value only when it is passed back with --session; without it the value is empty.
		assertTrue(run("rule", "Criar variável sessão servidor", "ano", "2024").contains("session ano=2024"));
		assertEquals("2024", returned("rule", "Obter variável sessão servidor", "ano", "--session", "ano=2024"));
		assertEquals("", returned("rule", "Obter variável sessão servidor", "ano"));
		// global variables outlive the session; session ones are not seen as global and the other way round
		run("rule", "Geral - Definir variável de sessão", "confteste", "S", "true");
		// The last argument picks global (true) or session (false) scope. A variable set globally
		// is found only when read as global, and an empty variable name is refused with an
		// exception.
		assertEquals("S", returned("rule", "Geral - Obter variável de sessão", "confteste", "true"));
		assertEquals("", returned("rule", "Geral - Obter variável de sessão", "confteste", "false"));
		assertThrows(Exception.class, () -> run("rule", "Geral - Definir variável de sessão", "", "S", "false"));
	}

	@Test
	void listPositionsStartAtOneAndAreChecked() throws Exception
	{
		// Positions start at 1 and may be given as a number or as numeric text. Position 0 and one
		// past the end throw, while the NoValidatePos lookup returns a null Variant for a position
		// past the end.
		Variant list = ebfListParamsCreate(v("a"), v("b"), v("c"));
		assertEquals("a", ebfGetElementFromList(list, v(1L)).getString());
		assertEquals("c", ebfGetElementFromList(list, v("3")).getString());
		assertThrows(IndexOutOfBoundsException.class, () -> ebfGetElementFromList(list, v(0L)));
		assertThrows(IndexOutOfBoundsException.class, () -> ebfGetElementFromList(list, v(4L)));
		assertThrows(IndexOutOfBoundsException.class, () -> ebfReplaceElementFromList(list, v(4L), v("x")));
		assertNull(ebfGetElementFromListNoValidatePos(list, v(4L)).getObject());
		// Removing position 2 returns the removed element and moves c down, which leaves a,c.
		assertEquals("b", ebfRemoveElementFromList(list, v(2L)).getString());
		assertEquals("a,c", ebfListImplode(list, v(",")).getString());
		// A null position appends, giving a,c,d. Position 5 lies past the end, so position 4 is
		// left empty and e goes to position 5: a,c,d,,e.
		ebfSetElementAtList(list, v("d"), Variant.VARIANT_NULL);
		ebfSetElementAtList(list, v("e"), v(5L));
		// Replace overwrites position 1 with z. Set at position 2, which is occupied, inserts y
		// and shifts the rest, giving z,y,c,d,,e.
		ebfReplaceElementFromList(list, v(1L), v("z"));
		ebfSetElementAtList(list, v("y"), v(2L));
		assertEquals("z,y,c,d,,e", ebfListImplode(list, v(",")).getString());
		// Set at position 5, which holds the empty slot, fills that slot instead of inserting, so
		// the list stays at six elements.
		ebfSetElementAtList(list, v("x"), v(5L));
		assertEquals("z,y,c,d,x,e", ebfListImplode(list, v(",")).getString());
	}

	@Test
	void sortFalseIsDescendingAndNumbersCompareByValue() throws Exception
	{
		// the CMYK rule reads element 1 of the false-sorted channels as the largest
		Variant channels = ebfListSort(ebfListParamsCreate(v(51L), v(255L), v(128L)), Variant.VARIANT_FALSE);
		assertEquals("255,128,51", ebfListImplode(channels, v(",")).getString());
		// Numeric text is compared by value, so 99 comes before 255 and 510. Compared as text the
		// order would be 255,510,99.
		Variant keys = ebfListSort(ebfListParamsCreate(v("510"), v("99"), v("255")), Variant.VARIANT_TRUE);
		assertEquals("99,255,510", ebfListImplode(keys, v(",")).getString());
		// Non-numeric text sorted with false comes out in descending text order, and since "i"
		// follows "f", a_inicial comes first.
		assertEquals("a_inicial,a_final", ebfListImplode(ebfListSort(ebfListParamsCreate(v("a_final"), v("a_inicial")), Variant.VARIANT_FALSE), v(",")).getString());
	}

	@Test
	void mapsFromPairsKeepTheirOrder() throws Exception
	{
		// Each list passed in is one key/value pair, so the map holds Nome→x and 2→y. The keys
		// come back in insertion order, and the number key 2 is found by the text "2".
		Variant map = ebfMapCreateFromList(ebfListParamsCreate(v("Nome"), v("x")), ebfListParamsCreate(v(2L), v("y")));
		assertEquals("Nome,2", ebfListImplode(ebfMapKeys(map), v(",")).getString());
		assertEquals("y", ebfMapGetObject(map, v("2")).getString());
		// Remove returns the value it removed. After that the key is absent, a lookup gives a null
		// Variant instead of throwing, and one entry is left.
		assertEquals("x", ebfMapRemoveObject(map, v("Nome")).getString());
		assertFalse(ebfMapContainsKey(map, v("Nome")).getBoolean());
		assertNull(ebfMapGetObject(map, v("Nome")).getObject());
		assertEquals(1L, ebfMapLength(map).getLong());
	}

	@Test
	void jsonTextOrObjectAndMissingKeys() throws Exception
	{
		// statusCode is an integer, valor is a decimal, nada is an explicit JSON null, and result
		// is a string that holds an escaped JSON array.
		String text = "{\"statusCode\": 200, \"result\": \"[{\\\"id\\\": 5, \\\"nome\\\": \\\"A\\\"}]\", \"valor\": 1.5, \"nada\": null}";
		Variant json = ebfCreateObjectJSON(v(text));
		// Lookups accept either raw JSON text or a created object. Integers come back as Long and
		// decimals as Double.
		assertEquals(200L, ebfGetValueObjectJson(v(text), v("statusCode")).getObject());
		assertEquals(1.5, ebfGetValueObjectJson(json, v("valor")).getObject());
		// A missing key and a key whose value is JSON null both give a null object, so only
		// JSONExistsKey tells the two apart.
		assertNull(ebfGetValueObjectJson(json, v("TIPO")).getObject());
		assertNull(ebfGetValueObjectJson(json, v("nada")).getObject());
		assertFalse(ebfJSONExistsKey(json, v("TIPO")).getBoolean());
		assertTrue(ebfJSONExistsKey(v(text), v("nada")).getBoolean());
		// a JSON array is read as a list whose elements are JSON objects
		Variant array = ebfCreateObjectJSON(ebfGetValueObjectJson(json, v("result")));
		assertEquals(1L, ebfListLength(array).getLong());
		assertEquals("A", ebfGetValueObjectJson(ebfCreateObjectJSON(ebfGetElementFromList(array, v(1L))), v("nome")).getString());
		// The array has one element at position 1, so position 2 is out of range.
		assertThrows(IndexOutOfBoundsException.class, () -> ebfGetElementFromList(array, v(2L)));
		// The update replaces the text value of DOC. With a null indent GetJSONText gives compact
		// text with no spaces, and with a number it matches org.json's toString at that indent.
		Variant updated = ebfUpdateValueObjectJson(v("{\"DOC\": \"1.2\"}"), v("DOC"), v("12"));
		assertEquals("{\"DOC\":\"12\"}", ebfGetJSONText(updated, Variant.VARIANT_NULL).getString());
		assertEquals(new JSONObject("{\"a\":1}").toString(8), ebfGetJSONText(v("{\"a\":1}"), v(8L)).getString());
		// Text that is not JSON throws instead of giving an empty object.
		assertThrows(Exception.class, () -> ebfCreateObjectJSON(v("não é json")));
	}

	@Test
	void encodingsRoundTrip() throws Exception
	{
		// the Resultmaker/integration chain: bytes, deflate, Base64 and back
		Variant packed = ebfBytesToBase64(ebfZLIBDeflate(toBytes(v("ação"))));
		// Base64-decoding and then inflating gives back the same UTF-8 text with its accents.
		assertEquals("ação", ebfBytesToString(ebfZLIBInflate(ebfBase64ToBinary(packed))).getString());
		assertEquals("ação", returned("rule", "Player de fluxos - Converter Texto", "YcOnw6Nv"));
		// Characters outside the Base64 alphabet make the rule fail.
		assertThrows(Exception.class, () -> run("rule", "Player de fluxos - Converter Texto", "@@@"));
		// The data-URL prefix and the line break inside the payload are skipped before decoding.
		assertEquals("ação", ebfBase64ToString(v("data:text/plain;base64,YcOn\nw6Nv")).getString());
		// text read as latin1 from UTF-8 bytes is mended; right text stays
		assertEquals("São Paulo", ebfValueChangeCharset(v("SÃ£o Paulo"), v("latin1"), v("utf-8")).getString());
		assertEquals("São Paulo", ebfValueChangeCharset(v("São Paulo"), v("latin1"), v("utf-8")).getString());
	}
}
