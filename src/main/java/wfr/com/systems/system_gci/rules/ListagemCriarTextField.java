package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Listagem - Criar Text Field: puts one Jasper textField into a band element (the "band" child of
 * a columnHeader, detail, groupHeader or summary) and returns whether the band is a summary to be
 * kept ("Existe Sumário").
 * The expression is the given start, the field and the given end ("<![CDATA[$F{" + campo + "}]]>"
 * for data, a quoted literal for headers and separators). A summary called with no field gets the
 * row count under the totals text (@TEXTOTOTAL, put in place by "Listagem - Executar Fluxo"); the
 * group footers copy it and read their own "grupo...contador".
 */
public class ListagemCriarTextField extends WebrunFunctions
{
	public ListagemCriarTextField()
	{
		init();
	}

	public ListagemCriarTextField(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields)
	{
		super(manager, connection, client, fields);
		init();
	}

	private void init()
	{
		// The parameter types follow inputNames one for one, and run reads inputs only by these
		// positions, so the two lists must change together.
		metaData.setReturnType("L\u00f3gico");
		metaData.add("Variante");
		metaData.add("Inteiro");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Variante");
		metaData.add("Inteiro");
		metaData.add("Inteiro");
		metaData.add("L\u00f3gico");
		metaData.add("L\u00f3gico");
		variableNames = new String[] {"Express\u00e3o", "M\u00e1scara", "XML Texto"};
		inputNames = new String[] {"Elemento Band", "Posi\u00e7\u00e3o x", "Nome da Banda", "Inicio campo", "Fim campo", "Campo", "Tipo de Dado", "Json propriedades", "Posi\u00e7\u00e3o y", "Tamanho", "txt", "Existe Sum\u00e1rio"};
		ruleName = "Listagem - Criar Text Field";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
		// The mask starts as empty text, so the summary's row count never gets a pattern
		// attribute.
		Variant[] variables = new Variant[] {VariantPool.get(""), VariantPool.get(""), VariantPool.get("")};
		currentVariables = variables;
		currentInputs = inputs;
		// isEqual gives false for a null band name, so a band with no name is not treated as a
		// summary.
		boolean sumario = isEqual(inputs[2], VariantPool.get("summary")).getBoolean();
		if (sumario && isNullOrEmpty(inputs[5]).getBoolean())
		{
			// Row count on a second line, below the sums (which sit on the first one)
			variables[0] = VariantPool.get("<![CDATA[\"@TEXTOTOTAL \"+$V{contador}]]>");
			// The row count goes 20 below the given y (y 0 gives 20), under the 15-high line of
			// sums, with a fixed width of 200. These values are written into inputs itself, and
			// the XML below reads them from there.
			inputs[8] = VariantPool.get(numero(inputs[8]) + 20);
			inputs[9] = VariantPool.get(200L);
		}
		else
		{
			// A quoted literal (header, separator) shows the field's display name in a column header
			Variant texto = isEqual(inputs[2], VariantPool.get("columnHeader")).getBoolean() && !isNullOrEmpty(ebfGetValueObjectJson(inputs[7], VariantPool.get("dicionario"))).getBoolean()
					? ebfGetValueObjectJson(inputs[7], VariantPool.get("dicionario")) : inputs[5];
			// String.valueOf turns a null start into "null", which does not end in a quote, so a
			// null start counts as a field expression.
			boolean literal = String.valueOf(inputs[3].getString()).endsWith("\"");
			variables[0] = ebfConcat(inputs[3], literal ? VariantPool.get(ListagemCriarLabelFiltros.escapeJavaStringLiteral(texto.getString())) : texto, inputs[4]);
			// The mask applies to a field value only
			variables[1] = !literal && !sumario ? ebfGetValueObjectJson(inputs[7], VariantPool.get("componentemascara")) : VariantPool.get("");
		}
		// Only "inteiro" and "moeda" are right-aligned; every other type, null included, is
		// left-aligned.
		String alinhamento = isEqual(inputs[6], VariantPool.get("inteiro")).getBoolean() || isEqual(inputs[6], VariantPool.get("moeda")).getBoolean() ? "Right" : "Left";
		// ebfConcat skips the null piece, so an empty mask leaves the pattern attribute out
		// entirely.
		variables[2] = ebfConcat(VariantPool.get("<textField xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" isBlankWhenNull=\"true\""),
				isNullOrEmpty(variables[1]).getBoolean() ? Variant.VARIANT_NULL : VariantPool.get(" pattern=\"" + atributo(variables[1].getString()) + "\""),
				VariantPool.get(">\n\t<reportElement x=\"" + numero(inputs[1]) + "\" y=\"" + numero(inputs[8]) + "\" width=\"" + numero(inputs[9]) + "\" height=\"15\"/>\n"
						+ "\t<textElement textAlignment=\"" + alinhamento + "\" verticalAlignment=\"Middle\">\n"
						+ "\t\t<font size=\"9\" isBold=\"" + !isEqual(inputs[2], VariantPool.get("detail")).getBoolean() + "\"/>\n"
						+ "\t</textElement>\n\t<textFieldExpression>"),
				variables[0],
				VariantPool.get("</textFieldExpression>\n</textField>"));
		// The XML text goes through "Listagem - Obter Raiz", and the result is appended after the
		// band's existing children, since no reference node is given.
		ebfXMLInsertInto(inputs[0], callRule(this, "Listagem - Obter Raiz", developmentMode, new Variant[] {variables[2]}), Variant.VARIANT_NULL);
		// A summary band always returns true; any other band passes on the flag it was given, and
		// a null flag gives false.
		return sumario ? Variant.VARIANT_TRUE : toBoolean(inputs[11]);
	}

	/** A position or size as a whole number (Jasper takes no fractions); empty gives 0. */
	private static long numero(Variant v)
	{
		Double d = v == null ? null : v.getDouble();
		// Math.round rounds half up: 12.5 gives 13 and 12.4 gives 12.
		return d == null ? 0 : Math.round(d);
	}

	private static String atributo(String texto)
	{
		// & is replaced first so that the entities written for the other characters are not
		// escaped again: a"b gives a&quot;b.
		return texto.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
}
