package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule that reads the pageWidth attribute from a template. The template arrives as URL-encoded XML
 * under the "xml" key of a JSON input.
 */
public class ListagemObterTamanhoDoTemplate extends WebrunFunctions
{
	/**
	* Construtor padrão
	*/
	public ListagemObterTamanhoDoTemplate()
	{
		super();
		init();
	}

	/**
	* Construtor para execução via Webrun
	* @param manager objeto utilizado para execução de regras embarcadas no Webrun
	* @param conn objeto que encapsula todas as funcionalidades de conexão e execução de comandos SQL a um banco de dados
	* @param client objeto que encapsula todas as funcionalidades de acesso aos dispositivos de entrada / saida de uma máquina
	* @param formData objeto utilizado para recuperação de dados de um formulário existente
	*/
	public ListagemObterTamanhoDoTemplate(WFRRuleManager manager, DBConnection conn, WFRRuleClient client, WFRFormData formData)
	{
		super(manager, conn, client, formData);
		init();
	}

	/**
	* Método que inicializa o conjunto de tipos de dados, nomes de entradas e nomes de variáveis desta regra
	*/
	private void init()
	{
		metaData.setReturnType("Inteiro");
		
		metaData.add("Letras");
		
		String[] myVariableNames = { "Json", "Raiz XML", "Tamanho" };
		variableNames = myVariableNames;

		String[] myInputNames = { "xml" };
		inputNames = myInputNames;

		ruleName = "Listagem - Obter Tamanho do Template";
	}

	/**
	* Executa a regra
	* @param inputs parâmetros de entrada da regra
	*/
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();

		Variant[] variables = new Variant[3];
		currentVariables = variables;

		this.currentInputs = inputs;

		variables[0] = VariantPool.get((Object) null);
		variables[1] = VariantPool.get((Object) null);
		// The default of 0 is what the rule returns when the input is null or empty.
		variables[2] = VariantPool.get(0L);
		// An empty input goes straight to FlowEnd1, which skips the JSON and XML parsing.
		if (isNullOrEmpty(inputs[0]).getBoolean().booleanValue()) return FlowEnd1(variables,inputs);
		variables[0] = ebfCreateObjectJSON(inputs[0]);
		// O XML vem codificado em URL dentro da chave "xml" do JSON
		variables[1] = ebfXMLGetRoot(ebfXMLOpen(ebfURLDecoder(ebfGetValueObjectJson(variables[0], VariantPool.get("xml")), VariantPool.get("utf-8")), VariantPool.get("UTF-8")));
		// The attribute is read from the root element only. For the default template this gives
		// 961.
		variables[2] = ebfXMLGetAttribute(variables[1], VariantPool.get("pageWidth"));
		return FlowEnd1(variables,inputs);
	}

	/**
	 * Common exit point. It returns the width variable, which holds 0 if the parse steps were
	 * skipped.
	 */
	protected Variant FlowEnd1(Variant[] variables, Variant[] inputs) throws Exception 
	{ 
		return variables[2];
	}
}
