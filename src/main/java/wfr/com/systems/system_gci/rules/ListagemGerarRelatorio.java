/*
 * Builds a JasperReports XML report definition for a listing component and passes it to a flow
 * that produces the report file. run reads the component's template, SQL and data source from
 * properties stored under a session GUID. It then calls a chain of sibling rules (groups, field
 * positions, parameters, ordering, bands), each returning a list that is unpacked by 1-based index
 * into the shared variables array. From those pieces it assembles the query string, the root
 * jasperReport element and each band, and hands them to "Listagem - Montar Bandas". It then stores
 * the filter parameters in session, resolves the output directory and calls "Listagem - Executar
 * Fluxo". An empty field selection or the HTML format ends the run early with a warning.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule whose run method takes the thirteen inputs named in init. The four-argument constructor
 * passes the manager, connection, client and form data to the superclass, and run uses them for
 * warnings and client-side calls.
 */
public class ListagemGerarRelatorio extends WebrunFunctions{
	/**
	 * Registers metadata only; run's warning and client calls rely on objects that only the other
	 * constructor hands to the superclass.
	 */
	public ListagemGerarRelatorio(){
		init();
	}
	public ListagemGerarRelatorio(WFRRuleManager manager,DBConnection connection,WFRRuleClient client,WFRFormData fields){
		super(manager,connection,client,fields);
		init();
	}
	/**
	 * Registers one type label per input, thirteen in all, matching inputNames in count. It also
	 * registers the 33 local variable names, where variableNames[i] names variables[i] in run.
	 */
	private void init(){
		/*--START METADATA--*/
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Variante");
		metaData.add("Lógico");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Variante");
		metaData.add("Inteiro");
		metaData.add("Lógico");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String []{"xml","Grupos","Sql","Xml Jasper","Lista de Campos","Detail","columnHeader","posição x","Retorno Banda","QueryString","Fild Name","Parametros","where","Mapa Filtro Gerar","Order by","XML TEMPLATE","Subdataset","Json campos e Propriedades","Sumário","Variaveis","Rodapé","SQL2","Mapa Filtros Exibição","No data","Txt","Posição x2","Minimo","Json Campos da Consulta","Campos do Select","Conexao","Quantidade de Campos","GUID","CaminhoRelatorio"};
		inputNames = new String[] {"Nome do Componente","Nome do Relatorio","Formato","Lista de Grupos","cabecalho","Json Campos Texto","Texto Json Posição","Separador","Execução de Fluxo","Codigo do Componente","Abrir","Fluxo Apos Abrir","Texto Totalizador"};
		ruleName = "Listagem - Gerar Relatorio";
		/*--END METADATA--*/
	}
	@Override
	public Variant run(Variant...params) throws Exception{
		checkInterrupt();
		/*--START CODE--*/
		{
			// Slots are addressed only by number, in the same order as variableNames, so
			// reordering either one breaks the mapping.
			Variant[] variables = new Variant[33];
			this.currentVariables = variables;
		// inputs is the caller's own array, so the assignment to inputs[4] below is seen by every
		// later check. Index map: 0 component name, 1 report name, 2 format, 3 group list, 4
		// header flag, 5 field JSON text, 6 position JSON text, 7 separator, 8 flow execution, 9
		// component code, 10 open, 11 flow after open, 12 totalizer text.
		Variant[] inputs = params;
		this.currentInputs = inputs;
		// Strings start empty, numeric slots start at 0L, Txt starts false and the rest start
		// null. variables[16] is never reassigned, so Inserir Parametros always receives null for
		// it.
		variables[0] = VariantPool.get("");// xml
		variables[1] = VariantPool.get((Object) null);// Grupos
		variables[2] = VariantPool.get("");// Sql
		variables[3] = VariantPool.get("");// Xml Jasper
		variables[4] = VariantPool.get((Object) null);// Lista de Campos
		variables[5] = VariantPool.get((Object) null);// Detail
		variables[6] = VariantPool.get((Object) null);// columnHeader
		variables[7] = VariantPool.get(0L);// posição x
		variables[8] = VariantPool.get((Object) null);// Retorno Banda
		variables[9] = VariantPool.get((Object) null);// QueryString
		variables[10] = VariantPool.get((Object) null);// Fild Name
		variables[11] = VariantPool.get((Object) null);// Parametros
		variables[12] = VariantPool.get("");// where
		variables[13] = VariantPool.get((Object) null);// Mapa Filtro Gerar
		variables[14] = VariantPool.get((Object) null);// Order by
		variables[15] = VariantPool.get((Object) null);// XML TEMPLATE
		variables[16] = VariantPool.get((Object) null);// Subdataset
		variables[17] = VariantPool.get((Object) null);// Json campos e Propriedades
		variables[18] = VariantPool.get((Object) null);// Sumário
		variables[19] = VariantPool.get((Object) null);// Variaveis
		variables[20] = VariantPool.get((Object) null);// Rodapé
		variables[21] = VariantPool.get("");// SQL2
		variables[22] = VariantPool.get((Object) null);// Mapa Filtros Exibição
		variables[23] = VariantPool.get((Object) null);// No data
		variables[24] = VariantPool.get(false);// Txt
		variables[25] = VariantPool.get(0L);// Posição x2
		variables[26] = VariantPool.get(0L);// Minimo
		variables[27] = VariantPool.get((Object) null);// Json Campos da Consulta
		variables[28] = VariantPool.get("");// Campos do Select
		variables[29] = VariantPool.get((Object) null);// Conexao
		variables[30] = VariantPool.get(0L);// Quantidade de Campos
		variables[31] = VariantPool.get("");// GUID
		variables[32] = VariantPool.get("");// CaminhoRelatorio
		// The session key is "Guid" plus the component code, so code "123" reads "Guid123". Every
		// later component property read uses this GUID, so this step must come first.
		variables[31] = ebfGetSessionAttribute(ebfConcat(VariantPool.get("Guid"), inputs[9]), Variant.VARIANT_FALSE);// GUID do formulário guardado na sessão para o componente
		// Sets the rule timeout to 99999 before the long series of sub-rule calls.
		ebfRuleSetTimeout(VariantPool.get(99999L));
		// Sub-rule called for its effect only; its result is discarded.
		callRule(this, "Listagem - Definir Texto do Totalizador", developmentMode, new Variant[]{inputs[0], inputs[12]});
		// The connection named by the component's FonteDeDados property is used later by the
		// ordering and select-field rules.
		variables[29] = ebfGetAditionalConnection(ebfGetComponentProperty(variables[31], inputs[0], VariantPool.get("FonteDeDados")));// ebfGetAditionalConnection(ebfGetComponentProperty(guid,componente,FonteDeDados))
		// The format is upper-cased first, so "txt" and "Txt" also set the TXT flag.
		variables[24] = isEqual(ebfToUpperCase(inputs[2]), VariantPool.get("TXT"));// isEqual(ebfToUpperCase(formato),TXT)
		inputs[4] = (variables[24].getBoolean().booleanValue() ? Variant.VARIANT_FALSE : inputs[4]);// Sem cabeçalho no formato TXT
		variables[0] = ebfGetComponentProperty(variables[31], inputs[0], VariantPool.get("XMLTemplate"));// ebfGetComponentProperty(guid,componente,XMLTemplate)
		// Minimo is later used as the lower bound for the report width when the header is shown.
		variables[26] = callRule(this, "Listagem - Obter Tamanho do Template", developmentMode, new Variant[]{variables[0]});
		// Writes to the current form's GUID, not to the session GUID read above.
		ebfSetComponentProperty(ebfGetGUIDActualForm(),inputs[0],VariantPool.get("camposepropriedades"),inputs[5]);
		// The field JSON is parsed once here and shared by the groups, parameters, ordering, band,
		// page header and Montar Bandas rules.
		variables[17] = ebfCreateObjectJSON(inputs[5]);// ebfCreateObjectJSON(jsonCamposTexto)
		variables[2] = ebfGetComponentProperty(variables[31], inputs[0], VariantPool.get("SQL"));// ebfGetComponentProperty(guid,componente,SQL)
		// Returns a list: element 1 holds the groups, 2 the x position and 3 the JSON of the query
		// fields.
		variables[1] = callRule(this, "Listagem - Criar Grupos", developmentMode, new Variant[]{variables[17], inputs[3], variables[24], inputs[7]});
		variables[7] = ebfGetElementFromList(variables[1], VariantPool.get(2L));// ebfGetElementFromList(grupos,2)
		variables[27] = ebfGetElementFromList(variables[1], VariantPool.get(3L));// ebfGetElementFromList(grupos,3)
		// Element 1 is read last because this line overwrites the list held in variables[1].
		variables[1] = ebfGetElementFromList(variables[1], VariantPool.get(1L));// ebfGetElementFromList(grupos,1)
		variables[4] = callRule(this, "Listagem - Posicionar campos para impressao", developmentMode, new Variant[]{inputs[6], inputs[5], inputs[0]});
		// Returns a list: element 1 holds the parameters, 2 the where clause, 3 the filter map
		// used for generation, 4 the inner SQL and 5 the filter map used for display. Element 1 is
		// read last for the same reason as with the groups.
		variables[11] = callRule(this, "Listagem - Inserir Parametros", developmentMode, new Variant[]{variables[17], inputs[0], variables[2], variables[16], variables[31], inputs[9]});
		variables[21] = ebfGetElementFromList(variables[11], VariantPool.get(4L));// ebfGetElementFromList(parametros,4)
		variables[13] = ebfGetElementFromList(variables[11], VariantPool.get(3L));// ebfGetElementFromList(parametros,3)
		variables[22] = ebfGetElementFromList(variables[11], VariantPool.get(5L));// ebfGetElementFromList(parametros,5)
		variables[12] = ebfGetElementFromList(variables[11], VariantPool.get(2L));// ebfGetElementFromList(parametros,2)
		variables[11] = ebfGetElementFromList(variables[11], VariantPool.get(1L));// ebfGetElementFromList(parametros,1)
		// The resulting order-by text is appended directly after the group by field list, with no
		// separator added.
		variables[14] = callRule(this, "Listagem - Inserir Criar Ordena\u00e7\u00e3o", developmentMode, new Variant[]{inputs[0], variables[17], variables[29]});
		// The column header starts as an empty band that the rule fills from the field positions.
		// Its list gives 1 the band XML, 2 a second x position and 3 an updated query-fields JSON
		// that replaces variables[27] for the later calls.
		variables[8] = callRule(this, "Listagem - Inserir Banda", developmentMode, new Variant[]{variables[4], VariantPool.get("<columnHeader xmlns=\"http://jasperreports.sourceforge.net/jasperreports\">\n\t\t<band height=\"15\" splitType=\"Stretch\">\n\t\t</band>\n</columnHeader>"), variables[17], variables[13], inputs[2], inputs[7], variables[27]});// Banda columnHeader
		variables[27] = ebfGetElementFromList(variables[8], VariantPool.get(3L));// ebfGetElementFromList(retornoBanda,3)
		variables[6] = ebfGetElementFromList(variables[8], VariantPool.get(1L));// ebfGetElementFromList(retornoBanda,1)
		variables[25] = ebfGetElementFromList(variables[8], VariantPool.get(2L));// ebfGetElementFromList(retornoBanda,2)
		// Receives only the keys of the updated query-fields JSON. variables[8] is reused for its
		// list: element 1 is the field names and element 3 the variables.
		variables[8] = callRule(this, "Listagem - Montar QueryString e Field Name", developmentMode, new Variant[]{inputs[5], inputs[3], variables[24], ebfGetListKeysObjectJson(variables[27])});
		variables[19] = ebfGetElementFromList(variables[8], VariantPool.get(3L));// ebfGetElementFromList(retornoBanda,3)
		variables[10] = ebfGetElementFromList(variables[8], VariantPool.get(1L));// ebfGetElementFromList(retornoBanda,1)
		variables[28] = callRule(this, "Listagem - Montar campos da consulta", developmentMode, new Variant[]{variables[27], variables[29]});
		// Counts the comma-separated pieces, so "a,b,c" gives 3.
		variables[30] = ebfListLength(ebfSplit(variables[28], VariantPool.get(",")));// ebfListLength(ebfSplit(camposDoSelect,','))
		// Sem campos selecionados ou formato HTML: avisa e encerra
		if(doNothing(VariantPool.get(isNullOrEmpty(variables[28]).getBoolean().booleanValue() || isEqual(ebfToUpperCase(inputs[2]), VariantPool.get("HTML")).getBoolean().booleanValue())).getBoolean()){
			// An empty field selection takes precedence over the format message. If fields are
			// present and the format is "html", the text becomes 'Formato "html" inválido! '.
			WFRRuleActivities.ActNewWarningMessage(manager,connection,client,fields,new Variant[]{VariantPool.get("Aten\u00e7\u00e3o"), (isNullOrEmpty(variables[28]).getBoolean().booleanValue() ? VariantPool.get("\u00c9 necess\u00e1rio selecionar um campo para impress\u00e3o!") : ebfConcat(VariantPool.get("Formato \""), inputs[2], VariantPool.get("\" inv\u00e1lido! "))), Variant.VARIANT_NULL, Variant.VARIANT_NULL});// ActNewWarningMessage(título,mensagem,closed,destAlert)
			// Tells the client-side rule, keyed by component code, to end the print message with
			// false. The return then skips all session writes and the flow.
			client.callJSRule("ListagemExibirMensagemDeImpressao", fields, new Variant[]{inputs[9], Variant.VARIANT_FALSE, Variant.VARIANT_NULL});
			return Variant.VARIANT_NULL;
		}
		// Query shape: select <fields> from (<inner SQL>) listagem, newline, <where>, newline,
		// group by <fields><order by>. With fields "a,b" the select list and the group by list are
		// both "a,b". CDATA keeps SQL characters unescaped in the XML.
		variables[9] = callRule(this, "Listagem - Obter Raiz", developmentMode, new Variant[]{ebfConcat(VariantPool.get("<queryString xmlns=\"http://jasperreports.sourceforge.net/jasperreports\"><![CDATA[select "), variables[28], VariantPool.get(" from ("), variables[21], VariantPool.get(")  listagem\n"), variables[12], VariantPool.get("\ngroup by "), variables[28], variables[14], VariantPool.get("]]></queryString>"))});// Listagem - Obter Raiz(queryString)
		// Keeps the larger of the two positions, so 500 and 620 give 620.
		variables[7] = (isGreater(variables[7], variables[25]).getBoolean().booleanValue() ? variables[7] : variables[25]);// Maior entre posição x e posição x2
		// With the header on and Minimo 800, a width of 620 becomes 800. With the header off, the
		// width stays 620.
		variables[7] = (inputs[4].getBoolean().booleanValue() ? (isMinor(variables[7], variables[26]).getBoolean().booleanValue() ? variables[26] : variables[7]) : variables[7]);// If(cabecalho,If(posição<minimo,minimo,posição),posição)
		// pageWidth is the width plus 40 to cover the 20-pixel left and right margins, so 800
		// gives 840. TXT uses zero margins and the bare width. Without a header, pagination is
		// ignored. The separator input goes unescaped into the CSV delimiter attribute. "@FINAL"
		// is the text page separator that is stripped later when there is no header.
		variables[3] = callRule(this, "Listagem - Obter Raiz", developmentMode, new Variant[]{ebfConcat(VariantPool.get("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- Created with Jaspersoft Studio version 6.1.0.final using JasperReports Library version 6.1.0  -->\n<!-- 2017-02-14T15:05:41 -->\n<jasperReport xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://jasperreports.sourceforge.net/jasperreports http://jasperreports.sourceforge.net/xsd/jasperreport.xsd\" name=\""), VariantPool.get("MakerJasper"), VariantPool.get("\" pageWidth=\""), (variables[24].getBoolean().booleanValue() ? variables[7] : oprAdd(variables[7], VariantPool.get(40L))), VariantPool.get("\" "), (inputs[4].getBoolean().booleanValue() ? Variant.VARIANT_NULL : VariantPool.get("isIgnorePagination=\"true\"")), VariantPool.get(" orientation=\"Landscape\" "), VariantPool.get("columnWidth=\""), variables[7], VariantPool.get("\" leftMargin=\""), (variables[24].getBoolean().booleanValue() ? VariantPool.get("0") : VariantPool.get("20")), VariantPool.get("\" rightMargin=\""), (variables[24].getBoolean().booleanValue() ? VariantPool.get("0") : VariantPool.get("20")), VariantPool.get("\" topMargin=\""), (variables[24].getBoolean().booleanValue() ? VariantPool.get("0") : VariantPool.get("10")), VariantPool.get("\" bottomMargin=\"0\" >\n\t<property name=\"com.jaspersoft.studio.data.defaultdataadapter\" value=\"One Empty Record\"/>\n                <property name=\"net.sf.jasperreports.export.text.character.width\" value=\"8\"/>\n                <property name=\"net.sf.jasperreports.export.text.character.height\" value=\"15\"/>\n                <property name=\"net.sf.jasperreports.text.truncate.at.char\" value=\"true\"/>\n                <property name=\"net.sf.jasperreports.export.text.page.separator\" value=\"@FINAL\"/>\n\t<property name=\"net.sf.jasperreports.export.csv.exclude.origin.band.1\" value=\"pageHeader\"/>\n\t<property name=\"net.sf.jasperreports.export.csv.exclude.origin.band.2\" value=\"columnHeader\"/>\n\t<property name=\"net.sf.jasperreports.export.csv.exclude.origin.band.3\" value=\"lastPageFooter\"/>\n\t<property name=\"net.sf.jasperreports.export.csv.exclude.origin.band.4\" value=\"summary\"/>\n\t<property name=\"net.sf.jasperreports.export.csv.write.header\" value=\"true\"/>\n                <property name=\"net.sf.jasperreports.export.csv.field.delimiter\" value=\""), inputs[7], VariantPool.get("\"/>\n                <property name=\"net.sf.jasperreports.export.text.trim.line.right\" value=\"true\"/>\n                <property name=\"net.sf.jasperreports.export.xls.remove.empty.space.between.rows\" value=\"true\"/>\n                <property name=\"net.sf.jasperreports.export.xls.remove.empty.space.between.columns\" value=\"true\"/>\n                <property name=\"net.sf.jasperreports.export.xls.white.page.background\" value=\"false\"/>\n                <property name=\"net.sf.jasperreports.export.xls.detect.cell.type\" value=\"true\"/>\n</jasperReport>"))});// Listagem - Obter Raiz(xmlJasper)
		// Its list elements 1 and 2 are used only when the header flag is on.
		variables[15] = callRule(this, "Listagem - Definir PageHeader", developmentMode, new Variant[]{variables[0], variables[22], variables[7], variables[17], variables[3], inputs[1], variables[24]});
		// Unlike the column header, the summary band gets a null filter map; only element 1 of its
		// result is kept.
		variables[8] = callRule(this, "Listagem - Inserir Banda", developmentMode, new Variant[]{variables[4], VariantPool.get("<summary xmlns=\"http://jasperreports.sourceforge.net/jasperreports\">\n\t\t<band height=\"40\" splitType=\"Stretch\">\n\t\t</band>\n</summary>"), variables[17], Variant.VARIANT_NULL, inputs[2], inputs[7], variables[27]});// Banda summary
		variables[18] = ebfGetElementFromList(variables[8], VariantPool.get(1L));// ebfGetElementFromList(retornoBanda,1)
		// The page-number field starts at width minus 70 and is 65 wide. A width of 800 puts it at
		// x=730, ending at 795.
		variables[20] = callRule(this, "Listagem - Obter Raiz", developmentMode, new Variant[]{ebfConcat(VariantPool.get("<pageFooter xmlns=\"http://jasperreports.sourceforge.net/jasperreports\">\n\t\t<band height=\"20\">\n\t\t\t<textField>\n\t\t\t\t<reportElement x=\""), oprSubtract(variables[7], VariantPool.get(70.0)), VariantPool.get("\" y=\"4\" width=\"65\" height=\"15\" uuid=\"a27586d1-57b3-4ad7-b3fd-d08d9a9eda95\">\n\t\t\t\t\t<property name=\"com.jaspersoft.studio.unit.x\" value=\"px\"/>\n\t\t\t\t\t<property name=\"com.jaspersoft.studio.unit.y\" value=\"px\"/>\n\t\t\t\t\t<property name=\"com.jaspersoft.studio.unit.width\" value=\"px\"/>\n\t\t\t\t\t<property name=\"com.jaspersoft.studio.unit.height\" value=\"px\"/>\n\t\t\t\t\t<property name=\"local_mesure_unitwidth\" value=\"pixel\"/>\n\t\t\t\t\t<property name=\"local_mesure_unitheight\" value=\"pixel\"/>\n\t\t\t\t\t<property name=\"local_mesure_unity\" value=\"pixel\"/>\n\t\t\t\t</reportElement>\n\t\t\t\t<textElement textAlignment=\"Right\" verticalAlignment=\"Middle\">\n\t\t\t\t\t<font size=\"9\"/>\n\t\t\t\t</textElement>\n\t\t\t\t<textFieldExpression><![CDATA[\"P\u00e1gina : \"+$V{PAGE_NUMBER}]]></textFieldExpression>\n\t\t\t</textField>\n\t\t</band>\n\t</pageFooter>"))});// Listagem - Obter Raiz(rodape)
		// Outside TXT, a grey full-width block is drawn behind the row when COLUMN_COUNT is even,
		// starting at x=-2.
		variables[8] = callRule(this, "Listagem - Inserir Banda", developmentMode, new Variant[]{variables[4], ebfConcat(VariantPool.get("<detail xmlns=\"http://jasperreports.sourceforge.net/jasperreports\">\n\t\t<band height=\"15\" splitType=\"Stretch\">\n                                "), (variables[24].getBoolean().booleanValue() ? VariantPool.get("") : ebfConcat(VariantPool.get("<staticText>\n\t\t\t\t<reportElement key=\"\" positionType=\"Float\" stretchType=\"RelativeToBandHeight\" mode=\"Opaque\" x=\"-2\" y=\"0\" width=\""), variables[7], VariantPool.get("\" height=\"15\" backcolor=\"#D1C9C9\" uuid=\"4c75f5bf-a663-40e9-9f70-2620fefcdfcb\">\n\t\t\t\t\t<printWhenExpression><![CDATA[new Boolean(($V{COLUMN_COUNT}.intValue() % 2) == 0)]]></printWhenExpression>\n\t\t\t\t</reportElement>\n\t\t\t\t<textElement markup=\"none\"/>\n\t\t\t\t<text><![CDATA[]]></text>\n\t\t</staticText>"))), VariantPool.get("\t\t</band>\n</detail>")), variables[17], Variant.VARIANT_NULL, inputs[2], inputs[7], variables[27]});// Banda detail, com linhas zebradas fora do formato TXT
		variables[5] = ebfGetElementFromList(variables[8], VariantPool.get(1L));// ebfGetElementFromList(retornoBanda,1)
		// The no-data message spans the full report width, centred.
		variables[23] = callRule(this, "Listagem - Obter Raiz", developmentMode, new Variant[]{ebfConcat(VariantPool.get("<noData xmlns=\"http://jasperreports.sourceforge.net/jasperreports\">\n\t\t<band height=\"30\">\n\t\t\t<staticText>\n\t\t\t\t<reportElement stretchType=\"RelativeToTallestObject\" x=\"0\" y=\"0\" width=\""), variables[7], VariantPool.get("\" height=\"30\" >\n\t\t\t\t\t<property name=\"com.jaspersoft.studio.unit.y\" value=\"pixel\"/>\n\t\t\t\t</reportElement>\n\t\t\t\t<textElement textAlignment=\"Center\" verticalAlignment=\"Middle\">\n\t\t\t\t\t<font size=\"22\" isBold=\"true\"/>\n\t\t\t\t</textElement>\n\t\t\t\t<text><![CDATA[N\u00e3o cont\u00e9m dados!]]></text>\n\t\t\t</staticText>\n\t\t</band>\n\t</noData>"))});// Listagem - Obter Raiz(noData)
		// The band list has a fixed order: page header, column header, detail, footer, page header
		// element 2, summary, noData. The header-dependent slots are null when the header is off.
		// The result is discarded; the XML passed on later is read from variables[3].
		callRule(this, "Listagem - Montar Bandas", developmentMode, new Variant[]{variables[3], variables[11], variables[9], variables[10], variables[19], variables[1], ebfListParamsCreate((inputs[4].getBoolean().booleanValue() ? ebfGetElementFromList(variables[15], VariantPool.get(1L)) : Variant.VARIANT_NULL), variables[6], variables[5], (inputs[4].getBoolean().booleanValue() ? variables[20] : Variant.VARIANT_NULL), (inputs[4].getBoolean().booleanValue() ? ebfGetElementFromList(variables[15], VariantPool.get(2L)) : Variant.VARIANT_NULL), variables[18], variables[23]), variables[18], variables[17]});
		// Merges the predefined parameters into the generation filter map using the component's
		// SQL.
		variables[13] = callRule(this, "Listagem - Inserir Par\u00e2metros Pre-Definidos", developmentMode, new Variant[]{variables[13], variables[2]});
		// The session key uses the component name, not the code: name "lista" gives
		// "listaParametros".
		ebfSetSessionAttribute(ebfConcat(inputs[0], VariantPool.get("Parametros")),variables[13],Variant.VARIANT_FALSE);
		// A property of "C:\rel" becomes "C:/rel/". When the property is empty, the temp directory
		// is used in the same normalized form.
		variables[32] = (isNullOrEmpty(ebfGetComponentProperty(variables[31], inputs[0], VariantPool.get("CaminhoRelatorio"))).getBoolean().booleanValue() ? ebfConcat(ebfReplaceAll(ebfFileTempDir(), VariantPool.get("\\"), VariantPool.get("/")), VariantPool.get("/")) : ebfConcat(ebfReplaceAll(ebfGetComponentProperty(variables[31], inputs[0], VariantPool.get("CaminhoRelatorio")), VariantPool.get("\\"), VariantPool.get("/")), VariantPool.get("/")));// Caminho do relatório do componente ou diretório temporário, com barras normalizadas
		// The XML declaration and a newline are prepended to the serialized root. Without a
		// header, every "@FINAL" text is removed and every occurrence of the text "columnHeader"
		// becomes "title", so the column header band is output as a title band.
		callRule(this, "Listagem - Executar Fluxo", developmentMode, new Variant[]{variables[13], inputs[2], inputs[1], inputs[0], inputs[8], ebfConcat(VariantPool.get("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"), ebfNewLine(VariantPool.get(1L)), (inputs[4].getBoolean().booleanValue() ? ebfXMLGetElementAsXML(variables[3], Variant.VARIANT_TRUE) : ebfReplaceAll(ebfReplaceAll(ebfXMLGetElementAsXML(variables[3], Variant.VARIANT_TRUE), VariantPool.get("@FINAL"), VariantPool.get("")), VariantPool.get("columnHeader"), VariantPool.get("title")))), variables[32], inputs[9], inputs[10], inputs[11]});
		// Both exits return null; the report itself is produced through Executar Fluxo.
		return Variant.VARIANT_NULL;
		/*--END CODE--*/
		}
	}
}
