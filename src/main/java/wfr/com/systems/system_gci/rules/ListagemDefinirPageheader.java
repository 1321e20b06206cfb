package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Listagem - Definir PageHeader: builds the header bands of a listing from the component's template
 * (the default one when the component has none) and returns [pageHeader, lastPageFooter].
 * The pageHeader gets the report name, the system name and the filters line; the lastPageFooter is
 * the template's pageFooter with the system name in place of :NomeSistema (null when the template
 * has no footer). TXT output has no header, so both are null.
 */
public class ListagemDefinirPageheader extends WebrunFunctions
{
	public ListagemDefinirPageheader()
	{
		init();
	}

	public ListagemDefinirPageheader(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields)
	{
		super(manager, connection, client, fields);
		init();
	}

	private void init()
	{
		metaData.setReturnType("Variante");
		metaData.add("Letras");
		metaData.add("Variante");
		metaData.add("Inteiro");
		metaData.add("Variante");
		metaData.add("Variante");
		metaData.add("Letras");
		metaData.add("L\u00f3gico");
		variableNames = new String[] {"Template", "Retorno", "pageHeader", "Altura", "Banda", "Rodap\u00e9"};
		inputNames = new String[] {"XML TEMPLATE", "Mapa Filtros Exibi\u00e7\u00e3o", "Posi\u00e7\u00e3o x", "Json campos e Propriedades", "Xml Jasper", "Nome do Relat\u00f3rio", "Txt"};
		ruleName = "Listagem - Definir PageHeader";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();
		// Altura starts at 0; the other variables stay null until they are set.
		Variant[] variables = new Variant[] {VariantPool.get((Object) null), VariantPool.get((Object) null), VariantPool.get((Object) null), VariantPool.get(0L), VariantPool.get((Object) null), VariantPool.get((Object) null)};
		currentVariables = variables;
		currentInputs = inputs;
		// For TXT output nothing is read or built, not even the template.
		if (toBoolean(inputs[6]).getBoolean())
		{
			return ebfListParamsCreate(Variant.VARIANT_NULL, Variant.VARIANT_NULL);
		}
		// The component keeps its template as JSON whose "xml" key holds the URL-encoded JRXML
		variables[0] = callRule(this, "Listagem - Obter Raiz", developmentMode, new Variant[] {isNullOrEmpty(inputs[0]).getBoolean()
				? callRule(this, "Listagem - Obter Template Padr\u00e3o", developmentMode, (Variant[]) null)
				: callRule(this, "Listagem - Template - Decodificar Conte\u00fado", developmentMode, new Variant[] {ebfGetValueObjectJson(ebfCreateObjectJSON(inputs[0]), VariantPool.get("xml"))})});
		// The width is rounded to a whole number (555.6 gives 556); no width gives 0.
		Variant largura = VariantPool.get(inputs[2].getDouble() == null ? 0L : Math.round(inputs[2].getDouble()));
		// The called rule returns a list with the pageHeader element at position 1 and its height
		// at position 2, both read just below. The 30 is the same line height that the name label
		// and the filters line use.
		variables[1] = callRule(this, "Listagem - Obter e Ajustar pageHeader", developmentMode, new Variant[] {variables[0], VariantPool.get(30L), inputs[5], largura});
		variables[2] = ebfGetElementFromList(variables[1], VariantPool.get(1L));
		// The height is rounded to whole units and then written on the band.
		variables[3] = VariantPool.get(Math.round(ebfGetElementFromList(variables[1], VariantPool.get(2L)).getDouble()));
		variables[4] = ebfXMLGetChildElement(variables[2], VariantPool.get("band"), Variant.VARIANT_NULL);
		ebfXMLSetElementAttributeValue(variables[4], VariantPool.get("height"), variables[3]);
		callRule(this, "Listagem - Criar Label Nome do Sistema", developmentMode, new Variant[] {largura, variables[2], VariantPool.get(30L)});
		// The band's last 30 units are left free for one line: the filters go there
		if (!isNullOrEmpty(inputs[1]).getBoolean())
		{
			// The filters start 30 units above the bottom of the band: a band 90 high puts them at
			// y 60.
			callRule(this, "Listagem - Criar Label Filtros", developmentMode, new Variant[] {inputs[1], variables[4], largura, inputs[3], VariantPool.get(variables[3].getLong() - 30)});
		}
		// The footer is looked up only among the root's direct children; the result is null when
		// there is none.
		variables[5] = ebfXMLGetChildElement(variables[0], VariantPool.get("pageFooter"), Variant.VARIANT_NULL);
		if (!isNullOrEmpty(variables[5]).getBoolean())
		{
			// Renaming both tags turns the footer into a lastPageFooter, which Jasper prints on
			// the last page only. "<pageFooter" is matched without the ">" so its attributes stay.
			// Every ":NomeSistema" in the footer is replaced, and the text is parsed back into an
			// element.
			variables[5] = callRule(this, "Listagem - Obter Raiz", developmentMode, new Variant[] {ebfReplaceAll(ebfReplaceAll(ebfReplaceAll(ebfXMLGetElementAsXML(variables[5], Variant.VARIANT_TRUE),
					VariantPool.get("<pageFooter"), VariantPool.get("<lastPageFooter")), VariantPool.get("</pageFooter>"), VariantPool.get("</lastPageFooter>")),
					VariantPool.get(":NomeSistema"), callRule(this, "Listagem - Obter Nome do Sistema", developmentMode, (Variant[]) null))});
		}
		// The result is always a two-element list with the pageHeader first.
		return ebfListParamsCreate(variables[2], variables[5]);
	}
}
