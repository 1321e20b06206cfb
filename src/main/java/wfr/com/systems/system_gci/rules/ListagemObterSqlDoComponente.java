package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule that returns the SQL property of a component. Its inputs are the GUID and then the name.
 */
public class ListagemObterSqlDoComponente extends WebrunFunctions
{
	/**
	* Construtor padrão
	*/
	public ListagemObterSqlDoComponente()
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
	public ListagemObterSqlDoComponente(WFRRuleManager manager, DBConnection conn, WFRRuleClient client, WFRFormData formData)
	{
		super(manager, conn, client, formData);
		init();
	}

	/**
	* Método que inicializa o conjunto de tipos de dados, nomes de entradas e nomes de variáveis desta regra
	*/
	private void init()
	{
		metaData.setReturnType("Letras");
		
		metaData.add("Letras");
		
		metaData.add("Letras");
		
		String[] myVariableNames = { "SQL" };
		variableNames = myVariableNames;

		String[] myInputNames = { "GUID", "Nome" };
		inputNames = myInputNames;

		ruleName = "Listagem - Obter SQL do Componente";
	}

	/**
	* Executa a regra
	* @param inputs parâmetros de entrada da regra
	*/
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();

		Variant[] variables = new Variant[1];
		currentVariables = variables;

		this.currentInputs = inputs;

		variables[0] = VariantPool.get("");
		// The GUID is passed first and the name second, which is the order declared in init.
		variables[0] = ebfGetComponentProperty(inputs[0], inputs[1], VariantPool.get("SQL"));
		return variables[0];
	}

}
