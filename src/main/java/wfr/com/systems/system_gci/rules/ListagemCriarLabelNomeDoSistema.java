/*
 * Builds a bold static text element holding the system name returned by "Listagem - Obter Nome do
 * Sistema" and inserts it into the band child of the page header input, returning null. The markup
 * is wrapped in an xml element so "Listagem - Obter Raiz" can parse it. Only the staticText child
 * is moved into the band.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class  ListagemCriarLabelNomeDoSistema extends WebrunFunctions
{
	public ListagemCriarLabelNomeDoSistema()
	{
		super();
		init();
	}

	public  ListagemCriarLabelNomeDoSistema(WFRRuleManager manager, DBConnection dbclient, WFRRuleClient ruleClient, WFRFormData fields)
	{
		super( manager, dbclient, ruleClient, fields);
		init();
	}

	private void init()
	{
		this.metaData.add("Inteiro");
		this.metaData.add("Variante");
		this.metaData.add("Inteiro");

		this.variableNames = new String[] { "xml Nome Relatorio" };
		this.inputNames = new String[] { "posicao x", "pageHeader", "Posição Titulo" };

		this.ruleName = "Listagem - Criar Label Nome do Sistema";
	}

	public Variant run(Variant ... inputs) throws Exception
	{
		this.checkInterrupt();

		this.currentVariables = new Variant[1];
		this.currentInputs = inputs;

		this.currentVariables[0] = VariantPool.get("");
		// The title position input is replaced by 30 whatever the caller passed, and it becomes
		// the element's y.
		inputs[2]=VariantPool.get(30L);
		// Width comes from the first input; height is fixed at 30 and x at 0. The name rule is
		// called with a null input array.
		this.currentVariables[ 0 ] = this.callRule( this, "Listagem - Obter Raiz", this.developmentMode, new Variant[] { 
			this.ebfConcat( 
			VariantPool.get("<xml  xmlns=\"http://jasperreports.sourceforge.net/jasperreports\">\n" +
				"\t\t\t<staticText xmlns=\"http://jasperreports.sourceforge.net/jasperreports\">\n" +
				"\t\t\t\t<reportElement stretchType=\"RelativeToTallestObject\" x=\"0\" y=\""),inputs[2],
			VariantPool.get("\" width=\""), inputs[0],
			VariantPool.get("\" height=\"30\" uuid=\"444ebbc1-8a05-4ea4-8e95-4fa4f4713b2e\"/>\n" +
				"\t\t\t\t<textElement textAlignment=\"Left\" verticalAlignment=\"Middle\">\n" +
				"\t\t\t\t\t    <font size=\"14\" isBold=\"true\" />\n" +
				"                                                                                    <paragraph lineSpacingSize=\"1.0\"/>\n" +
				"\t\t\t\t</textElement>\n" +
				"\t\t\t\t<text><![CDATA["),
			this.callRule(this, "Listagem - Obter Nome do Sistema", this.developmentMode, (Variant[]) null),
			VariantPool.get("]]></text>\n" +
				"\t\t\t</staticText>\n" +
				"\t</xml>")
			)});

		// The page header must have a band child to receive the element; the xml wrapper itself is
		// never inserted.
		this.ebfXMLInsertInto( this.ebfXMLGetChildElement( inputs[1], VariantPool.get("band"), Variant.VARIANT_NULL), this.ebfXMLGetChildElement( this.currentVariables[ 0 ], VariantPool.get("staticText"), Variant.VARIANT_NULL), Variant.VARIANT_NULL);

		return Variant.VARIANT_NULL;
	}

}
