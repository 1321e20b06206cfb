package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Rule that gathers the "FonteDeDados", "SQL" and "mapafiltro" properties of a component. It
 * returns them as a text block that is encrypted as a whole.
 */
public class ListagemObterPropriedadesDoComponente extends WebrunFunctions
{
	/**
	* Construtor padrão
	*/
	public ListagemObterPropriedadesDoComponente()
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
	public ListagemObterPropriedadesDoComponente(WFRRuleManager manager, DBConnection conn, WFRRuleClient client, WFRFormData formData)
	{
		super(manager, conn, client, formData);
		init();
	}

	/**
	* Método que inicializa o conjunto de tipos de dados, nomes de entradas e nomes de variáveis desta regra
	*/
	private void init()
	{
		// The inputs are declared in the order code, then GUID. ebfGetComponentProperty, however,
		// receives the GUID as its first argument.
		metaData.setReturnType("Variante");
		
		metaData.add("Letras");
		
		metaData.add("Letras");
		
		String[] myVariableNames = { "mapafiltro", "Fonte De Dados", "SQL", "Json Propriedades" };
		variableNames = myVariableNames;

		String[] myInputNames = { "Código do Componente", "GUID" };
		inputNames = myInputNames;

		ruleName = "Listagem - Obter Propriedades do Componente";
	}

	/**
	* Executa a regra
	* @param inputs parâmetros de entrada da regra
	*/
	@Override
	public Variant run(Variant... inputs) throws Exception
	{
		checkInterrupt();

		Variant[] variables = new Variant[4];
		currentVariables = variables;

		this.currentInputs = inputs;

		variables[0] = VariantPool.get("");
		variables[1] = VariantPool.get("");
		variables[2] = VariantPool.get("");
		variables[3] = VariantPool.get("");
		variables[1] = ebfGetComponentProperty(inputs[1], inputs[0], VariantPool.get("FonteDeDados"));
		// The SQL property is encrypted with key "3" before it goes into the block. The outer
		// block uses key "2", so the SQL ends up encrypted twice.
		variables[2] = ebfNewMessageSymmetricEncrypt(ebfGetComponentProperty(inputs[1], inputs[0], VariantPool.get("SQL")), VariantPool.get("3"));
		variables[0] = ebfGetComponentProperty(inputs[1], inputs[0], VariantPool.get("mapafiltro"));
		// Monta as propriedades no formato JSON e cifra o resultado
		variables[3] = ebfNewMessageSymmetricEncrypt(ebfConcat(VariantPool.get("\"FonteDeDados\":\""), variables[1], VariantPool.get("\","), ebfNewLine(VariantPool.get(1L)), VariantPool.get("\"SQL\" : \""), variables[2], VariantPool.get("\","), ebfNewLine(VariantPool.get(1L)), VariantPool.get("\"mapafiltro\":\""), variables[0], VariantPool.get("\"")), VariantPool.get("2"));
		return variables[3];
	}

}
