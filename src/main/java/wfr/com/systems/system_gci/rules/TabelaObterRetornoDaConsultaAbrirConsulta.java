/*
 * Runs one SQL statement with a parameter list and returns its rows as a list. The parameters come
 * from argument 0, with their count taken from its length, and run on the connection for the data
 * source in argument 3.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaObterRetornoDaConsultaAbrirConsulta
extends WebrunFunctions {

	@Override
	public	Variant	run(
		Variant...	ebfArguments)
	throws Exception
	{
		checkInterrupt();
		Variant[]	ebfCurrentVariables	= new Variant[5];
		this.currentVariables	= ebfCurrentVariables;
		this.currentInputs	= ebfArguments;
		ebfCurrentVariables[0]	= VariantPool.get((Object) null);
		ebfCurrentVariables[1]	= VariantPool.get((Object) null);
		ebfCurrentVariables[2]	= VariantPool.get((Object) null);
		ebfCurrentVariables[3]	= VariantPool.get("");
		ebfCurrentVariables[4]	= VariantPool.get(0L);
		ebfCurrentVariables[0]	= ebfOpenAdvancedQuery(ebfArguments[1], ebfGetAditionalConnection(ebfArguments[3]), ebfListLength(ebfArguments[0]), ebfArguments[0]);
		// When ebfSQLEOF reports true, the rows are converted with the flag true; otherwise a new
		// empty list is returned.
		ebfCurrentVariables[1]	= ebfSQLEOF(ebfCurrentVariables[0]).getBoolean() ? ebfResultSetToList(ebfCurrentVariables[0], Variant.VARIANT_TRUE) : ebfListCreate();
		// The result set is closed after either branch, and only the list leaves the method.
		ebfSQLClose(ebfCurrentVariables[0]);
		return  ebfCurrentVariables[1];
	}

	public	TabelaObterRetornoDaConsultaAbrirConsulta() {
		init();
	}

	public	TabelaObterRetornoDaConsultaAbrirConsulta(
		WFRRuleManager	ebfManager,
		DBConnection	ebfDBConnection,
		WFRRuleClient	ebfClient,
		WFRFormData	ebfComponentManager)
	{
		super( ebfManager, ebfDBConnection, ebfClient, ebfComponentManager );
		init();
	}

	private	void	init() {
		metaData.setReturnType("Variante");
		metaData.add("Variante");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames	= new String[] {"Tabela","Lista de Retorno","Arquivo","Base64","Quantidade"};
		inputNames	= new String[] {"Lista Filtro","SQL","Nome do Componente","FonteDeDados"};
		ruleName	= "Tabela - Obter Retorno da Consulta - Abrir Consulta";
	}

}
