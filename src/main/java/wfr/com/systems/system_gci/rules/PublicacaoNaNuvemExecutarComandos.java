/*
 * Logs in over SFTP, runs one command on the server through that connection, and logs the command
 * and its output; when no connection is obtained, it shows a warning instead. The loading notice
 * is added and removed through JavaScript rules around the work, and the connection is closed
 * after the result is logged. Both branches end in FlowEnd1, which returns null.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PublicacaoNaNuvemExecutarComandos extends WebrunFunctions {
	//Construtores
	public PublicacaoNaNuvemExecutarComandos() {init();}
	public PublicacaoNaNuvemExecutarComandos(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {super(manager,connection, client, fields);	init();	}
	private void init() {
		metaData.add("Letras");
		
		metaData.add("Letras");
		
		metaData.add("Letras");
		
		
		// Slot 0 holds the SFTP connection and slot 1 the command output, matching the two names
		// here.
		variableNames = new String[] {"Conexao","Retorno"};
		inputNames = new String[]{"Login","Senha","Comando"};
		ruleName = "Publicação na Nuvem - Executar Comandos";

	}
	//Metodo run
	@Override
	public  Variant run(Variant... inputs) throws Exception {
		
		checkInterrupt();
		Variant[] variables = new Variant[2]; currentVariables = variables; currentInputs = inputs; 
		variables[0] = VariantPool.get((Object)null);
		variables[1] = VariantPool.get( "" );

		// The login rule returns the connection, and a null or empty result sends run to the
		// warning branch.
		variables[0] = callRule(this, "Publicação na Nuvem - Realizar Login SFTP",developmentMode,new Variant[]{
		inputs[0],
		inputs[1]

		});

		//Se conexão é válida para avançar
		if ( oprNot(isNullOrEmpty(
		variables[0]
		)).getBoolean() ) {

		//Chama método JS para inserir um aviso de carregando
		client.callJSRule("PublicacaoNaNuvemCriarDivCarregando",fields,(Variant[]) null);
		//Bloco de escrita de log
		callRule(this, "Publicação na Nuvem - Escrever Log",developmentMode,new Variant[]{
		ebfConcat(
		VariantPool.get( "Executando linha de comando..." ),
		ebfNewLineWithEscape(
		VariantPool.get( 1L )
		),
		VariantPool.get( "Comando: " ),
		inputs[2]
		)

		});

		//Executa o comando no servidor
		variables[1] = ebfSFTPExecCommand(
		variables[0],
		inputs[2]
		);
		//Bloco de escrita de log
		callRule(this, "Publicação na Nuvem - Escrever Log",developmentMode,new Variant[]{
		ebfConcat(
		VariantPool.get( "Comando executado com sucesso." ),
		ebfNewLineWithEscape(
		VariantPool.get( 1L )
		),
		VariantPool.get( "Retorno: " ),
		variables[1],
		ebfNewLineWithEscape(
		VariantPool.get( 1L )
		),
		VariantPool.get( "Fechando conexão com o servidor..." )
		)

		});
		//Fecha conexão com o servidor
		ebfSFTPClose(
		variables[0]
		);

		// This line is reached only after ebfSFTPClose; an exception earlier in this branch
		// propagates out of run without reaching the close or the notice removal.
		callRule(this, "Publicação na Nuvem - Escrever Log",developmentMode,new Variant[]{
		VariantPool.get( "Conexão com o servidor finalizada." )
		});
		//Remove aviso de carregando
		client.callJSRule("PublicacaoNaNuvemRemoverDivCarregando",fields,(Variant[]) null);


		return  FlowEnd1(variables,inputs);
		}
		else
		{

		// The warning has the title Ops!!!; no connection exists on this branch, so nothing is
		// closed.
		WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[]{
		VariantPool.get( "Ops!!!" ),
		VariantPool.get( "Não foi possível estabelecer comunicação do o servidor" ),
		Variant.VARIANT_NULL,
		Variant.VARIANT_NULL
		});

		return  FlowEnd1(variables,inputs);
		}

	}//end run

	protected Variant FlowEnd1(Variant[] variables, Variant[] inputs) throws Exception {
		return (Variant.VARIANT_NULL) ;
	}//end FlowEnd1


}
