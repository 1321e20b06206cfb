/*
 * Fills the login form from a stored XML file when that file exists, and otherwise sends the user
 * to the configuration tab. The file path is the Webrun config directory plus a fixed subfolder
 * and file name. The login attribute goes into inputUser as read, while the password attribute is
 * decrypted with a fixed symmetric key before it goes into inputPassword.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class PublicacaoNaNuvemCarregarInformacoes extends WebrunFunctions {
	//Construtores
	public PublicacaoNaNuvemCarregarInformacoes() {init();}
	public PublicacaoNaNuvemCarregarInformacoes(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {super(manager,connection, client, fields);	init();	}
	private void init() {
	
		
		// The four names line up with the four slots run fills: parsed document, login, encrypted
		// password and file path.
		variableNames = new String[] {"Objeto XML","Login","Password","Arquivo XML"};
		inputNames = new String[]{};
		ruleName = "Publicação na Nuvem - Carregar Informações";

	}
	//Metodo run
	@Override
	public  Variant run(Variant... inputs) throws Exception {
		
		checkInterrupt();
		Variant[] variables = new Variant[4]; currentVariables = variables; currentInputs = inputs; 
		variables[0] = VariantPool.get((Object)null);
		variables[1] = VariantPool.get( "" );
		variables[2] = VariantPool.get( "" );
		variables[3] = VariantPool.get( "" );

		variables[3] = ebfConcat(
		ebfWebrunConfigDir(),VariantPool.get( "/" ),
		VariantPool.get( "CloudSoftwell/" ),
		VariantPool.get( "CloudSoftwell.xml" )
		);

		if ( ebfFileExists(
		variables[3]
		).getBoolean() ) {
		variables[0] = ebfXMLOpenFromFile(
		variables[3]
		);
		// Both attribute reads walk the same path, the element at list position 1 among the root's
		// children, so the file must keep login and password on that one element.
		variables[1] = ebfXMLGetAttribute(
		ebfGetElementFromList(
		ebfXMLGetChildrenElement(
		ebfXMLGetRoot(
		variables[0]
		),Variant.VARIANT_NULL
		),VariantPool.get( 1L )
		),VariantPool.get( "login" )
		);
		//Formulário, campo usuário recebe login armazenado em arquivo XML
		ebfFormChangeComponentValue(
		VariantPool.get( "{74633E93-0787-4CE1-9399-B358974D5AAD}"),VariantPool.get( "inputUser" ),variables[1]
		);
		variables[2] = ebfXMLGetAttribute(
		ebfGetElementFromList(
		ebfXMLGetChildrenElement(
		ebfXMLGetRoot(
		variables[0]
		),Variant.VARIANT_NULL
		),VariantPool.get( 1L )
		),VariantPool.get( "password" )
		);
		//Formulário, campo senha recebe senha descriptografada
		ebfFormChangeComponentValue(
		VariantPool.get( "{74633E93-0787-4CE1-9399-B358974D5AAD}"),VariantPool.get( "inputPassword" ),ebfNewMessageSymmetricDecrypt(
		variables[2],VariantPool.get( "SYMMETRIC_KEY_PLACEHOLDER" )
		)
		);

		}
		//Caso não exista o XML, a senha e usuário serão solicitados
		else
		{
		// With no file, the Configurar tab label is passed through translation before the tab is
		// opened, then focus moves to the user field so both credentials can be typed.
		ebfFormOpenTab(
		ebfTranslate(
		VariantPool.get( "Configurar" ),Variant.VARIANT_NULL
		)
		);
		ebfFormSetFocus(
		VariantPool.get( "inputUser" )
		);
		}

		return ( Variant.VARIANT_NULL) ;
	}//end run

}
