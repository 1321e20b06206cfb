package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule that looks up the description of the current system in fr_sistema, using the system ID.
 */
public class ListagemObterNomeDoSistema extends WebrunFunctions
{
	/**
	* Construtor padrão
	*/
	public ListagemObterNomeDoSistema()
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
	public ListagemObterNomeDoSistema(WFRRuleManager manager, DBConnection conn, WFRRuleClient client, WFRFormData formData)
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
		
		String[] myVariableNames = { "Tabela", "Retorno" };
		variableNames = myVariableNames;

		String[] myInputNames = {  };
		inputNames = myInputNames;

		ruleName = "Listagem - Obter Nome do Sistema";
	}

	/**
	* Executa a regra
	* @param inputs parâmetros de entrada da regra
	*/
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();

		Variant[] variables = new Variant[2];
		currentVariables = variables;

		this.currentInputs = inputs;

		variables[0] = VariantPool.get((Object) null);
		variables[1] = VariantPool.get("");
		// There is a single positional parameter: the "?" is bound to ebfGetSystemID(). The
		// WHERE_ADD and ORDER_NEW markers are kept in the SQL text.
		variables[0] = ebfSQLExecuteQuery("Select   fr_sistema.sis_codigo,   fr_sistema.sis_descricao From   fr_sistema Where   fr_sistema.sis_codigo = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfGetSystemID(), Variant.VARIANT_NULL);
		// Reads sis_descricao from the result, whatever row the cursor is positioned on.
		variables[1] = ebfSQLField(variables[0], VariantPool.get("sis_descricao"));
		// The result set is closed before returning, so the field value must already have been
		// read.
		ebfSQLClose(variables[0]);
		return variables[1];
	}

}
