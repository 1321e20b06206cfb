/*
 * Prepares the pageHeader of a report template for a listing and returns a two-item list holding
 * the header element and its new band height. If the serialized header contains the :NomeListagem
 * placeholder, the report name is put into the text, the element is rebuilt through "Listagem -
 * Obter Raiz", and its band grows by 30. Otherwise the band grows by 60, and a centered, bold
 * title holding the report name is inserted into it. montarRetorno builds the list from locals[0]
 * and locals[2].
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemObterEAjustarPageheader extends WebrunFunctions {
	public ListagemObterEAjustarPageheader() {
		this.init();
	}

	public ListagemObterEAjustarPageheader(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
		super(manager, connection, client, fields);
		this.init();
	}

	private void init() {
		this.metaData.setReturnType("Variante");
		this.metaData.add("Variante");
		this.metaData.add("Letras");
		this.metaData.add("Letras");
		this.metaData.add("Inteiro");
		this.variableNames = new String[]{"pageHeader", "Banda", "Altura", "Xml Nome Relatório", "Elemento XML"};
		this.inputNames = new String[]{"XML TEMPLATE", "Posição Titulo", "Nome do Relatório", "posicao x"};
		this.ruleName = "Listagem - Obter e Ajustar pageHeader";
	}

	public Variant run(Variant... entrys) throws Exception {
		this.checkInterrupt();
		Variant[] locals = new Variant[5];
		locals[0] = VariantPool.get((Object)null);
		locals[1] = VariantPool.get((Object)null);
		locals[2] = VariantPool.get(0L);
		locals[3] = VariantPool.get((Object)null);
		locals[4] = VariantPool.get("");
		this.currentVariables = locals;
		this.currentInputs = entrys;
		locals[0] = this.ebfXMLGetChildElement(entrys[0], VariantPool.get("pageHeader"), Variant.VARIANT_NULL);
		locals[4] = this.ebfXMLGetElementAsXML(locals[0], Variant.VARIANT_TRUE);
		// The placeholder check runs on the serialized XML, so the substitution works on text and
		// needs a reparse before the band can be edited.
		if (this.ebfSearchSubstring(locals[4], VariantPool.get(":NomeListagem")).getBoolean()) {
			locals[4] = this.ebfReplace(locals[4], VariantPool.get(":NomeListagem"), entrys[2]);
			locals[0] = this.callRule(this, "Listagem - Obter Raiz", this.developmentMode, new Variant[]{locals[4]});
			locals[1] = this.ebfXMLGetChildElement(locals[0], VariantPool.get("band"), Variant.VARIANT_NULL);
			// The band height plus 30 is both written back and returned, so 40 gives 70.
			locals[2] = this.oprAdd(this.ebfXMLGetAttribute(locals[1], VariantPool.get("height")), VariantPool.get(30.0));
			this.ebfXMLSetElementAttributeValue(locals[1], VariantPool.get("height"), locals[2]);
			return this.montarRetorno(locals, entrys);
		} else {
			locals[1] = this.ebfXMLGetChildElement(locals[0], VariantPool.get("band"), Variant.VARIANT_NULL);
			locals[2] = this.ebfXMLGetAttribute(locals[1], VariantPool.get("height"));
			// The band height plus 60 is written to the band, while locals[2] keeps the old
			// height, which becomes the title's y position.
			this.ebfXMLSetElementAttributeValue(locals[1], VariantPool.get("height"), this.oprAdd(locals[2], VariantPool.get(60.0)));
			// The title fragment is 30 high, as wide as the posicao x input, and carries the
			// report name as CDATA text. It is parsed through the root rule so that its staticText
			// child can be inserted.
			locals[3] = this.callRule(this, "Listagem - Obter Raiz", this.developmentMode, new Variant[]{this.ebfConcat(VariantPool.get("<xml  xmlns=\"http://jasperreports.sourceforge.net/jasperreports\">\n\t\t\t<staticText xmlns=\"http://jasperreports.sourceforge.net/jasperreports\">\n\t\t\t\t<reportElement stretchType=\"RelativeToTallestObject\" x=\"0\" y=\""), locals[2], VariantPool.get("\" width=\""), entrys[3], VariantPool.get("\" height=\"30\" uuid=\"444ebbc1-8a05-4ea4-8e95-4fa4f4713b2e\"/>\n\t\t\t\t<textElement textAlignment=\"Center\" verticalAlignment=\"Middle\">\n\t\t\t\t\t    <font size=\"22\" isBold=\"true\" />\n\t\t\t\t</textElement>\n\t\t\t\t<text><![CDATA["), entrys[2], VariantPool.get("]]></text>\n\t\t\t</staticText>\n\t</xml>"))});
			this.ebfXMLInsertInto(this.ebfXMLGetChildElement(locals[0], VariantPool.get("band"), Variant.VARIANT_NULL), this.ebfXMLGetChildElement(locals[3], VariantPool.get("staticText"), Variant.VARIANT_NULL), Variant.VARIANT_NULL);
			// Brings locals[2] in line with the height written to the band, so a height of 40
			// gives a title at y 40 and a returned height of 100.
			locals[2] = this.oprAdd(locals[2], VariantPool.get(60.0));
			return this.montarRetorno(locals, entrys);
		}
	}

	protected Variant montarRetorno(Variant[] locals, Variant[] entradas) throws Exception {
		return this.ebfListParamsCreate(locals[0], locals[2]);
	}
}
