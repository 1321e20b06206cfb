/*
 * Logs in over SFTP with the given login and password and, only when the connection returned is
 * not null or empty, compiles the system JAR through the WFR admin web service and uploads it. The
 * JAR name is derived from the absolute path of the system's .wfre file, and the built file is
 * looked for in the temp directory under that name. A loading notice is shown through a JavaScript
 * rule before the work and removed after the upload, and each stage writes a line through the
 * Escrever Log rule. When login yields null or empty, nothing else runs and null is returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PublicacaoNaNuvemCompilarJarEPublicar extends WebrunFunctions {
	//Construtores
	public PublicacaoNaNuvemCompilarJarEPublicar() {init();}
	public PublicacaoNaNuvemCompilarJarEPublicar(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {super(manager,connection, client, fields);	init();	}
	private void init() {
		metaData.add("Letras");
		
		metaData.add("Letras");
		
		
		// Slot order matters: 0 is the .wfre path, 1 the local JAR path, 2 the JAR file name, 3
		// the system name and 4 the SFTP connection.
		variableNames = new String[] {"Caminho do WFRE", "Caminho JAR", "JAR", "NOME DO SISTEMA","Conexao"};
		inputNames = new String[]{"Login","Senha"};
		ruleName = "Publicação na Nuvem - Compilar JAR e Publicar";

	}
	//Metodo run
	@Override
	public  Variant run(Variant... inputs) throws Exception {
		
		checkInterrupt();
		Variant[] variables = new Variant[5]; currentVariables = variables; currentInputs = inputs; 
		variables[0] = VariantPool.get( "" );
		variables[1] = VariantPool.get( "" );
		variables[2] = VariantPool.get( "" );
		variables[3] = VariantPool.get( "" );
		variables[4] = VariantPool.get((Object)null);

		variables[4] = callRule(this, "Publicação na Nuvem - Realizar Login SFTP",developmentMode,new Variant[]{
		inputs[0],
		inputs[1]

		});

		//Se conexão é válida para avançar
		if ( oprNot(isNullOrEmpty(
		variables[4]
		)).getBoolean() ) {

		//Define o timeout da regra
		ebfRuleSetTimeout(
		VariantPool.get( 600L )
		);
		//Chama método JS para inserir um aviso de carregando
		client.callJSRule("PublicacaoNaNuvemCriarDivCarregando",fields,(Variant[]) null);

		//Bloco de escrita de log
		variables[0] = ebfWFREGetAbsolutePath();

		callRule(this, "Publicação na Nuvem - Escrever Log",developmentMode,new Variant[]{
		ebfConcat(
		VariantPool.get( "Publicação na Nuvem: " ),
		VariantPool.get( "Compilando o JAR do sistema!" )
		)

		});

		//Bloco responsável por chamar o wfr-admin e compilar o JAR
		ebfWSCall(
		ebfConcat(
		ebfRequestGetContextPath(),VariantPool.get( "/services/WFRAdminWebService?wsdl" )
		),VariantPool.get( "WFRAdminWebService" ),VariantPool.get( "compileJAR" ),ebfListParamsCreate(VariantPool.get( "admin" ),VariantPool.get( "ADMIN_PASSWORD_PLACEHOLDER" ),ebfGetFullSystemID(),Variant.VARIANT_TRUE,Variant.VARIANT_TRUE,Variant.VARIANT_TRUE)

		);
		//Bloco de escrita de log
		callRule(this, "Publicação na Nuvem - Escrever Log",developmentMode,new Variant[]{
		ebfConcat(
		VariantPool.get( "Publicação na Nuvem: " ),
		VariantPool.get( "JAR do sistema compilado com sucesso!" )
		)

		});

		//Obtendo o nome do sistema e depois do JAR
		variables[3] = ebfReplace(
		ebfSubstring(
		variables[0],oprAdd(
		ebfLastIndexOf(
		variables[0],callRule(this, "Barra Conforme Sistema Operacional - Windows ou Linux", developmentMode, (Variant[]) null)
		),VariantPool.get( 1.0 )
		),ebfLength(
		variables[0]
		)
		),VariantPool.get( ".wfre" ),VariantPool.get( "" )
		);
		// Name and JAR come from the text after the last separator returned by the separator rule.
		// For a path ending in sep + gci.wfre, variables[3] becomes gci and variables[2] becomes
		// gci.jar.
		variables[2] = ebfReplace(
		ebfSubstring(
		variables[0],oprAdd(
		ebfLastIndexOf(
		variables[0],callRule(this, "Barra Conforme Sistema Operacional - Windows ou Linux", developmentMode, (Variant[]) null)
		),VariantPool.get( 1.0 )
		),ebfLength(
		variables[0]
		)
		),VariantPool.get( ".wfre" ),VariantPool.get( ".jar" )
		);
		// Joins the temp directory, the same separator and the JAR name, giving tempdir + sep +
		// gci.jar, the local file handed to Postar JAR together with the name, the connection and
		// the .wfre path.
		variables[1] = ebfConcat(
		ebfFileTempDir(),callRule(this, "Barra Conforme Sistema Operacional - Windows ou Linux", developmentMode, (Variant[]) null),variables[2]
		);
		//Bloco de escrita de log
		callRule(this, "Publicação na Nuvem - Escrever Log",developmentMode,new Variant[]{
		ebfConcat(
		VariantPool.get( "Publicação na Nuvem: " ),
		VariantPool.get( "Realizando Upload do sistema!" )
		)

		});

		//Chamando a rule que faz postagem do JAR
		callRule(this, "Publicação na Nuvem - Postar JAR",developmentMode,new Variant[]{
		variables[1],
		variables[2],
		variables[4],
		variables[0]

		});
		//Bloco de escrita de log
		callRule(this, "Publicação na Nuvem - Escrever Log",developmentMode,new Variant[]{
		ebfConcat(
		VariantPool.get( "Publicação na Nuvem: " ),
		VariantPool.get( "Upload do sistema realizado com sucesso!" )
		)

		});
		//Chama método JS para remover divCarregando
		client.callJSRule("PublicacaoNaNuvemRemoverDivCarregando",fields,(Variant[]) null);
		//Mensagem de sucesso
		WFRRuleActivities.ActNewSuccessMessage(manager, connection, client, fields, new Variant[]{
		Variant.VARIANT_NULL,
		VariantPool.get( "Sistema publicado com sucesso!!!" ),
		Variant.VARIANT_NULL,
		Variant.VARIANT_NULL
		});
		}


		return ( Variant.VARIANT_NULL) ;
	}//end run

}
