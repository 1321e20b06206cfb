/*
 * Tests the WebrunFunctions helpers in two ways: called directly on Variant values, and as named
 * rules run through the host. For the rules, the printed "return ..." text is compared after
 * trimming. The host is started once so those rules can be found. `v` wraps plain Java values
 * through VariantPool, so each direct test works on the same Variant types the rules use.
 */
package wfr.com.systems.system_gci.rules;

import static org.junit.jupiter.api.Assertions.*;
import static wfr.com.systems.system_gci.rules.WebrunFunctions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wfr.com.WFRHost;
import wfr.rules.Variant;
import wfr.rules.VariantPool;

/** The core function library (group A1) and the jobs that rest on it: check digits, numbers in words, colours. */
public class CoreFunctionsTest
{
	@BeforeAll
	static void start() throws Exception
	{
		WFRHost.start(new File("target/test-classes/test.wfre"));
	}

	/**
	 * Trims the output, so an expected value such as "return N" needs no trailing line break.
	 */
	static String rule(String... args) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(0, WFRHost.run(List.of(args), new PrintStream(out, true, "UTF-8")));
		return out.toString("UTF-8").trim();
	}

	static Variant v(Object o)
	{
		return VariantPool.get(o);
	}

	@Test
	void digitoBase10GivesTheCheckDigitOrAnError() throws Exception
	{
		// The result is the input followed by a dash and its check digit, here 5. Input with a
		// letter gives status ERRO instead of a digit.
		assertTrue(rule("rule", "DigitoBase10", "12345").contains("\"mensagem\":\"12345-5\", \"result\":\"5\""));
		assertTrue(rule("rule", "DigitoBase10", "12a").contains("\"status\":\"ERRO\""));
	}

	@Test
	void numbersInWords() throws Exception
	{
		assertEquals("return mil duzentos e trinta e quatro", rule("rule", "Converter Numero Por Extenso", "1234"));
		assertEquals("return Nulo", rule("rule", "Converter Numero Por Extenso", ""));
		assertEquals("return Mil e cem reais e cinquenta e seis centavos.", rule("rule", "Valor Por Extenso Em Real", "1100.56"));
		assertEquals("return Três reais.", rule("rule", "Valor Por Extenso Em Real", "-3.5"));
		assertEquals("return Doze vírgula zero cinco por cento", rule("rule", "Valor Por Extenso Em Percentual", "12.05"));
		assertEquals("return Zero por cento", rule("rule", "Valor Por Extenso Em Percentual", "0"));
	}

	@Test
	void eNumeroAcceptsDigitsAndSeparatorsOnly() throws Exception
	{
		assertEquals("return S", rule("rule", "E Numero", "1.234,5"));
		assertEquals("return N", rule("rule", "E Numero", "12a"));
	}

	@Test
	void layoutEditorColoursReadHashRrggbb() throws Exception
	{
		// The expected 80 matches 1 − 51/255 = 0.8 for the largest channel, 0x33 = 51, given as a
		// percentage.
		assertEquals("return 80", rule("rule", "Editor de Layout - Magic - Obter CMYK da cor", "#330A00"));
		// Each shade is the colour scaled down by 10% more: 0xC8 = 200 → 180 = 0xB4, 0x64 = 100 →
		// 90 = 0x5A, 0x3C = 60 → 54 = 0x36, then 80% gives A05030.
		assertTrue(rule("rule", "Editor de Layout - Magic - Obter shades da cor", "#C8643C").startsWith("return [B45A36, A05030"));
		// Each tint moves 10% toward white, rounded up: 100 + 15.5 → 116 = 0x74, and 0 + 25.5 → 26
		// = 0x1A.
		assertTrue(rule("rule", "Editor de Layout - Magic - Obter tints da cor", "#64FF00").startsWith("return [74FF1A, "));
		assertEquals("return [#000080, #00FF00, #FF8000, #808080, #FFFFFF]",
				rule("rule", "Editor de Layout - Magic - Ordenar Lista de Cores", "list:#FFFFFF,#00FF00,#000080,#808080,#FF8000"));
		assertEquals("return [#FF0000, #00FF00, #808080]", rule("rule", "Editor de Layout - Magic - Ordenar Lista de Cores com Cor Neutra", "list:#808080,#FF0000,#00FF00"));
		// Six colours go in and five come out; splitting on "#" and subtracting one counts them.
		assertEquals(5, rule("rule", "Editor de Layout - Magic - Gerar combinação de cores", "list:#111111,#222222,#333333,#444444,#555555,#666666").split("#").length - 1);
		Exception e = assertThrows(Exception.class, () -> rule("rule", "Editor de Layout - Magic - Obter CMYK da cor", "#GG0000"));
		// A pair of characters that is not hex fails with a message naming that pair.
		assertEquals("Valor hexadecimal inválido: GG", e.getMessage());
	}

	@Test
	void comparisonsAcrossNullTextAndNumbers() throws Exception
	{
		assertTrue(isEqual(v("0"), toLong(v("0"))).getBoolean());
		assertTrue(isEqual(v(0.0), v(0L)).getBoolean());
		assertTrue(isEqual(ebfLength(v("abc")), v("3")).getBoolean());
		// Null never equals null, nor the empty string, and is neither less than nor equal to a
		// number.
		assertFalse(isEqual(Variant.VARIANT_NULL, Variant.VARIANT_NULL).getBoolean());
		assertEquals("return N", rule("rule", "Validar Data DAM", "abc"));
		assertFalse(isEqual(Variant.VARIANT_NULL, v("")).getBoolean());
		assertTrue(isDiferent(Variant.VARIANT_NULL, v(0L)).getBoolean());
		assertFalse(isMinor(Variant.VARIANT_NULL, v(1L)).getBoolean());
		assertTrue(isGreater(v(10L), v("9")).getBoolean());
		// A number compared with text compares as numbers (10 > 9). Two texts compare as text,
		// where "10" sorts before "9".
		assertFalse(isGreater(v("10"), v("9")).getBoolean());
		// dd/MM/yyyy and ISO text give the same date.
		assertTrue(isEqual(toDate(v("05/03/2024"), Variant.VARIANT_NULL), toDate(v("2024-03-05"), Variant.VARIANT_NULL)).getBoolean());
		assertTrue(isNullOrEmpty(v(new java.util.ArrayList<Variant>())).getBoolean());
	}

	@Test
	void arithmeticKeepsWholeNumbersAndTreatsNullAsZero() throws Exception
	{
		// Whole numbers stay Long (1 + "2" = 3L), and a fraction makes the sum a Double. Null
		// counts as zero.
		assertEquals(3L, oprAdd(v(1L), v("2")).getObject());
		assertEquals(2.5, oprAdd(v(1L), v(1.5)).getObject());
		assertEquals(6L, oprAdd(v(1L), v(2L), v(3L)).getObject());
		assertEquals(1L, oprAdd(Variant.VARIANT_NULL, v(1L)).getObject());
		// Division always gives a fraction, 1/4 = 0.25, and a zero divisor throws
		// ArithmeticException.
		assertEquals(0.25, oprDivide(v(1L), v(4L)).getObject());
		assertEquals("5", ebfOprMod(v(15L), v(10.0)).getString());
		assertThrows(Exception.class, () -> oprMultiply(v("abc"), v(2L)));
		assertThrows(ArithmeticException.class, () -> oprDivide(v(1L), v(0L)));
		// The pattern's comma and dot come out as dot grouping and comma decimals.
		assertEquals("1.234,50", ebfFormatNumber(v(1234.5), v("#,##0.00")).getString());
	}

	@Test
	void textPositionsStartAtOne() throws Exception
	{
		// Start 2 with length 3 takes b, c and d. A length past the end is cut at the end, and a
		// negative length gives "".
		assertEquals("bcd", ebfSubstring(v("abcdef"), v(2L), v(3L)).getString());
		assertEquals("f", ebfSubstring(v("abcdef"), v(6L), v("1000")).getString());
		assertEquals("", ebfSubstring(v("ab"), v(1L), v(-2.0)).getString());
		assertEquals(2L, ebfIndexOf(v("a/b/c"), v("/")).getObject());
		assertEquals(4L, ebfLastIndexOf(v("a/b/c"), v("/")).getObject());
		// Found positions count from 1 ("/" in "a/b/c" is 2), and 0 means not found.
		assertEquals(0L, ebfIndexOf(v("abc"), v("/*")).getObject());
		// Keeps the last 2 characters.
		assertEquals("ef", ebfSubstringInverse(v("abcdef"), v(2L)).getString());
		assertEquals("abc", ebfRemoveSubstring(v("abc/"), v(4L), v(1L)).getString());
		// Inserts before the character at position 4, here the "/" that opens the comment.
		assertEquals("ab IN (1) /*x*/", ebfInsertStringAt(v("ab /*x*/"), v(4L), v("IN (1) ")).getString());
		assertEquals("a1", ebfConcat(v("a"), Variant.VARIANT_NULL, v(1L)).getString());
		// "a, b, " gives three pieces, "a", " b" and " ", so the trailing piece is kept.
		assertEquals(3, ((List<?>) ebfSplit(v("a, b, "), v(",")).getObject()).size());
		assertEquals("C:/x/y", ebfReplaceAll(v("C:\\x\\y"), v("\\"), v("/")).getString());
		// Pads 5 on the left with "0" to width 2.
		assertEquals("05", ebfConcatLeft(v(5L), v(2L), v("0")).getString());
	}

	@Test
	void datesParseIncrementAndFormat() throws Exception
	{
		Variant jan31 = toDate(v("31/01/2024"), Variant.VARIANT_NULL);
		// 2024 is a leap year: January 31 plus 29 days is February 29, and plus 30 is March 1. A
		// null increment leaves the date as it is.
		assertEquals("01/03/2024", ebfFormatDateTime(ebfDateIncDay(jan31, v(30L)), v("dd/MM/yyyy")).getString());
		assertEquals("31/01/2024", ebfFormatDateTime(ebfDateIncDay(jan31, Variant.VARIANT_NULL), v("dd/MM/yyyy")).getString());
		// An out-of-range day rolls over, so February 31 falls in March. Unreadable text gives
		// null rather than an error.
		assertEquals(3L, ebfDateMonth(toDate(v("31/02/2024"), Variant.VARIANT_NULL)).getObject());
		assertTrue(toDate(v("abc"), Variant.VARIANT_NULL).isNull());
		// The last day of month 2 in 2024 is the 29th.
		assertEquals(29L, ebfDateDay(ebfLastDay(v("2"), v(2024L), Variant.VARIANT_NULL)).getObject());
		assertEquals(2024L, ebfDateYear(v("2024-05-06 10:11:12")).getObject());
	}
}
