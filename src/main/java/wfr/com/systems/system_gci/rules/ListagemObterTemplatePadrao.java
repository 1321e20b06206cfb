/*
 * Returns a fixed JasperReports JRXML template as a string, with no inputs, database access or
 * file reads. The constructors set up the rule's metadata through init, and run only builds and
 * returns the literal, so every call yields the same text. Its root carries pageWidth, the
 * attribute that ListagemObterTamanhoDoTemplate reads from a template's root element.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule with no inputs whose single variable holds the template text it returns.
 */
public class ListagemObterTemplatePadrao extends WebrunFunctions
{
	/**
	* Construtor padrão
	*/
	public ListagemObterTemplatePadrao()
	{
		super();
		// init runs after super() so that the inherited metaData, variableNames, inputNames and
		// ruleName are already initialized by the superclass before this rule writes to them.
		init();
	}

	/**
	* Construtor para execução via Webrun
	* @param manager objeto utilizado para execução de regras embarcadas no Webrun
	* @param conn objeto que encapsula todas as funcionalidades de conexão e execução de comandos SQL a um banco de dados
	* @param client objeto que encapsula todas as funcionalidades de acesso aos dispositivos de entrada / saida de uma máquina
	* @param formData objeto utilizado para recuperação de dados de um formulário existente
	*/
	public ListagemObterTemplatePadrao(WFRRuleManager manager, DBConnection conn, WFRRuleClient client, WFRFormData formData)
	{
		super(manager, conn, client, formData);
		// Same order as the default constructor: the Webrun context goes to the superclass first,
		// then the rule metadata is filled in.
		init();
	}

	/**
	* Método que inicializa o conjunto de tipos de dados, nomes de entradas e nomes de variáveis desta regra
	*/
	private void init()
	{
		// No metaData.add calls follow, so no input types are declared, which matches the empty
		// inputNames below.
		metaData.setReturnType("Letras");
		
		// One variable name, matching the one-slot variables array that run allocates.
		String[] myVariableNames = { "Retorno" };
		variableNames = myVariableNames;

		// Empty input list, so run never reads its inputs argument.
		String[] myInputNames = {  };
		inputNames = myInputNames;

		ruleName = "Listagem - Obter Template Padrão";
	}

	/**
	* Executa a regra
	* @param inputs parâmetros de entrada da regra
	*/
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		// Checked before any work, as in the other rules, so an interrupted execution stops before
		// the template string is built.
		checkInterrupt();

		Variant[] variables = new Variant[1];
		// The array is published on currentVariables before any slot is filled, the same order
		// every rule in this package follows.
		currentVariables = variables;

		this.currentInputs = inputs;

		// Starts as an empty string, following the shared pattern of initializing each variable
		// before its real assignment.
		variables[0] = VariantPool.get("");
		// The literal is the whole template. pageWidth 961 minus leftMargin 20 and rightMargin 20
		// gives columnWidth 921, and the noData band's text, 921 wide at x 0, spans exactly that
		// column. The page header and page footer hold the literal tokens :NomeListagem and
		// :NomeSistema rather than field expressions, so any substitution has to happen on this
		// text outside the rule. The queryString is an empty CDATA block. Four String fields and a
		// Count variable named contador are declared. The CSV properties exclude the pageHeader,
		// columnHeader, lastPageFooter and summary bands from CSV output.
		variables[0] = VariantPool.get("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- Created with Jaspersoft Studio version 6.10.0.final using JasperReports Library version 6.10.0-unknown  -->\n<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://jasperreports.sourceforge.net/jasperreports http://jasperreports.sourceforge.net/xsd/jasperreport.xsd\" name=\"MakerJasper\" pageWidth=\"961\" pageHeight=\"842\" orientation=\"Landscape\" columnWidth=\"921\" leftMargin=\"20\" rightMargin=\"20\" topMargin=\"10\" bottomMargin=\"0\" uuid=\"520ca4d0-9aa2-413f-b3c1-cdd6fce6b955\">\n\t<property name=\"com.jaspersoft.studio.data.defaultdataadapter\" value=\"Listagem\"/>\n\t<property name=\"net.sf.jasperreports.export.text.character.width\" value=\"8\"/>\n\t<property name=\"net.sf.jasperreports.export.text.character.height\" value=\"15\"/>\n\t<property name=\"net.sf.jasperreports.text.truncate.at.char\" value=\"true\"/>\n\t<property name=\"net.sf.jasperreports.export.text.page.separator\" value=\"@FINAL\"/>\n\t<property name=\"net.sf.jasperreports.export.csv.exclude.origin.band.1\" value=\"pageHeader\"/>\n\t<property name=\"net.sf.jasperreports.export.csv.exclude.origin.band.2\" value=\"columnHeader\"/>\n\t<property name=\"net.sf.jasperreports.export.csv.exclude.origin.band.3\" value=\"lastPageFooter\"/>\n\t<property name=\"net.sf.jasperreports.export.csv.exclude.origin.band.4\" value=\"summary\"/>\n\t<property name=\"net.sf.jasperreports.export.csv.write.header\" value=\"true\"/>\n\t<property name=\"net.sf.jasperreports.export.csv.field.delimiter\" value=\"\"/>\n\t<property name=\"net.sf.jasperreports.export.text.trim.line.right\" value=\"true\"/>\n\t<property name=\"net.sf.jasperreports.export.xls.remove.empty.space.between.rows\" value=\"true\"/>\n\t<property name=\"net.sf.jasperreports.export.xls.remove.empty.space.between.columns\" value=\"true\"/>\n\t<property name=\"net.sf.jasperreports.export.xls.white.page.background\" value=\"false\"/>\n\t<property name=\"net.sf.jasperreports.export.xls.detect.cell.type\" value=\"true\"/>\n\t<queryString>\n\t\t<![CDATA[]]>\n\t</queryString>\n\t<field name=\"ltg_tes_id\" class=\"java.lang.String\"/>\n\t<field name=\"ltg_tes_telefone\" class=\"java.lang.String\"/>\n\t<field name=\"ltg_tes_endereco\" class=\"java.lang.String\"/>\n\t<field name=\"ltg_tes_nome\" class=\"java.lang.String\"/>\n\t<variable name=\"contador\" class=\"java.lang.Long\" calculation=\"Count\">\n\t\t<variableExpression><![CDATA[\"1\"]]></variableExpression>\n\t</variable>\n\t<pageHeader>\n\t\t<band height=\"68\">\n\t\t\t<staticText>\n\t\t\t\t<reportElement stretchType=\"RelativeToTallestObject\" x=\"714\" y=\"8\" width=\"206\" height=\"30\" forecolor=\"#B81916\" uuid=\"444ebbc1-8a05-4ea4-8e95-4fa4f4713b2e\"/>\n\t\t\t\t<textElement textAlignment=\"Right\" verticalAlignment=\"Middle\">\n\t\t\t\t\t<font size=\"18\" isBold=\"true\"/>\n\t\t\t\t\t<paragraph lineSpacingSize=\"1.0\"/>\n\t\t\t\t</textElement>\n\t\t\t\t<text><![CDATA[:NomeListagem]]></text>\n\t\t\t</staticText>\n\t\t</band>\n\t</pageHeader>\n\t<pageFooter>\n\t\t<band height=\"21\">\n\t\t\t<textField>\n\t\t\t\t<reportElement x=\"851\" y=\"4\" width=\"65\" height=\"15\" uuid=\"a27586d1-57b3-4ad7-b3fd-d08d9a9eda95\">\n\t\t\t\t\t<property name=\"com.jaspersoft.studio.unit.x\" value=\"px\"/>\n\t\t\t\t\t<property name=\"com.jaspersoft.studio.unit.y\" value=\"px\"/>\n\t\t\t\t\t<property name=\"com.jaspersoft.studio.unit.width\" value=\"px\"/>\n\t\t\t\t\t<property name=\"com.jaspersoft.studio.unit.height\" value=\"px\"/>\n\t\t\t\t\t<property name=\"local_mesure_unitwidth\" value=\"pixel\"/>\n\t\t\t\t\t<property name=\"local_mesure_unitheight\" value=\"pixel\"/>\n\t\t\t\t\t<property name=\"local_mesure_unity\" value=\"pixel\"/>\n\t\t\t\t</reportElement>\n\t\t\t\t<textElement textAlignment=\"Right\" verticalAlignment=\"Middle\">\n\t\t\t\t\t<font size=\"9\"/>\n\t\t\t\t</textElement>\n\t\t\t\t<textFieldExpression><![CDATA[\"Página : \"+$V{PAGE_NUMBER}]]></textFieldExpression>\n\t\t\t</textField>\n\t\t\t<staticText>\n\t\t\t\t<reportElement stretchType=\"RelativeToTallestObject\" x=\"355\" y=\"1\" width=\"206\" height=\"20\" forecolor=\"#B81916\" uuid=\"05e2b067-9518-4414-b3f4-a962686951d4\"/>\n\t\t\t\t<textElement textAlignment=\"Center\" verticalAlignment=\"Middle\">\n\t\t\t\t\t<font size=\"10\" isBold=\"true\"/>\n\t\t\t\t\t<paragraph lineSpacingSize=\"1.0\"/>\n\t\t\t\t</textElement>\n\t\t\t\t<text><![CDATA[:NomeSistema]]></text>\n\t\t\t</staticText>\n\t\t</band>\n\t</pageFooter>\n\t<noData>\n\t\t<band height=\"30\">\n\t\t\t<staticText>\n\t\t\t\t<reportElement stretchType=\"RelativeToTallestObject\" x=\"0\" y=\"0\" width=\"921\" height=\"30\" uuid=\"982574e2-440a-47bd-8b59-a5391adf8e2d\">\n\t\t\t\t\t<property name=\"com.jaspersoft.studio.unit.y\" value=\"pixel\"/>\n\t\t\t\t</reportElement>\n\t\t\t\t<textElement textAlignment=\"Center\" verticalAlignment=\"Middle\">\n\t\t\t\t\t<font size=\"22\" isBold=\"true\"/>\n\t\t\t\t</textElement>\n\t\t\t\t<text><![CDATA[Não contém dados!]]></text>\n\t\t\t</staticText>\n\t\t</band>\n\t</noData>\n</jasperReport>");
		// Returns the same text on every call, since nothing in run depends on state or inputs.
		return variables[0];
	}

}
