/*
 * Sends an email-validation code to the person whose stored email matches the input, ignoring
 * case, and replies with a JSON string. run sets JSON and CORS headers, loads the person and the
 * single CGI_CONFIG row, and refuses the request if email is disabled or a code was stored less
 * than five minutes ago. Otherwise generateCodeAndSend builds the code and HTML body, hands them
 * to the WsAgendarEnviarEmail rule, and optionally logs a masked copy. sendValidationEmail then
 * stores the code and timestamp that the next call's cooldown check reads.
 */
package wfr.com.systems.system_gci.rules;

import java.security.SecureRandom;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

@SuppressWarnings("serial")
public class Wsenviarcodvalidemail extends WebrunFunctions {
	/**
	 * One shared SecureRandom supplies every random character of every code.
	 */
	private static final SecureRandom CODE_RANDOM = new SecureRandom();
	/**
	 * Alphabet for the first and last character of a code; nine letters around three digits give 9
	 * × 1000 × 9 = 81,000 possible codes.
	 */
	private static final String CODE_LETTERS = "UACGXZLVK";

	public Wsenviarcodvalidemail() {
		super();
		init();
	}
	public Wsenviarcodvalidemail(WFRRuleManager rm, DBConnection conn, WFRRuleClient client, WFRFormData ormData) {
		super(rm, conn, client, ormData);
		init();
	}
	
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");//0
		// Names line up with the variables array in run: index 0 holds the code, 2 the HTML body,
		// 3 the person query, 4 the subject and 5 the config query.
		variableNames= new String[] {"Código Ativação", "Retorno Email", "Mensagem", "Tabela", "Assunto", "tab config"};
		inputNames= new String[] {"email"};
		ruleName="WsEnviarCodValidEmail";
	}

	@Override
	public Variant run(Variant ...args) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[6];
		currentVariables = variables;
		Variant[] inputs = args;
		currentInputs = inputs;
		variables[0] = VariantPool.get("");
		variables[1] = VariantPool.get("");
		variables[2] = VariantPool.get("");
		variables[3] = VariantPool.get((Object)null);
		variables[4] = VariantPool.get("");
		variables[5] = VariantPool.get((Object)null);
		variables[0] = VariantPool.get("UACGXZLVK");
		// Headers are set before any return, so error replies and the success reply both go out as
		// JSON with open CORS.
		ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
		ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
		// DateDiff(minute, GetDate(), stored date) is negative for a past timestamp, so a code
		// stored 3 minutes ago gives tempo -3; both sides of the email match are upper-cased, so
		// the lookup ignores case.
		variables[3] = ebfSQLExecuteQuery("Select   DateDiff(minute, GetDate(), CGI_PESSOA.PES_EMAIL_COD_DATA) As tempo,   CGI_PESSOA.PES_NOME,   Upper(CGI_PESSOA.PES_EMAIL) As PES_EMAIL From   CGI_PESSOA Where (   Upper(CGI_PESSOA.PES_EMAIL) = ?)   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfToUpperCase( inputs[0] ), Variant.VARIANT_NULL);
		
		variables[5] = ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_EMAIL_ENDERECO,   CGI_CONFIG.CFG_EMAIL_SERVIDOR,   CGI_CONFIG.CFG_EMAIL_SENHA,   CGI_CONFIG.CFG_EMAIL_PORTA,   CGI_CONFIG.CFG_EMAIL_TIPO_AUTENTIC,   CGI_CONFIG.CFG_EMAIL_ATIVO,   CGI_CONFIG.CFG_NOME_ENTIDADE,   CGI_CONFIG.CFG_EMAIL_LOG From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL);
		// Only CFG_EMAIL_ATIVO equal to "S" proceeds; any other value returns the ID:254
		// unavailable error before a code is made.
		if( isEqual( ebfSQLField( variables[5], VariantPool.get("CFG_EMAIL_ATIVO") ), VariantPool.get("S") ).getBoolean() ) {
			// A null tempo, as when PES_EMAIL_COD_DATA was never set, skips the cooldown and falls
			// through to code generation.
			if( isNullOrEmpty( ebfSQLField( variables[3], VariantPool.get("tempo") ) ).getBoolean() ) {
			} else if( isGreater( toLong( ebfSQLField( variables[3], VariantPool.get("tempo") ) ), VariantPool.get(-5L) ).getBoolean() ) {
				return ebfConcat( VariantPool.get("{\"erro\":\""), (isEqual( oprMultiply( ebfSQLField( variables[3], VariantPool.get("tempo") ), VariantPool.get(-1.0) ), VariantPool.get(0L) ).getBoolean()) ? (VariantPool.get("Um código foi gerado a menos de um minuto. ")) : (ebfConcat( VariantPool.get("Um código foi gerado a "), oprMultiply( ebfSQLField( variables[3], VariantPool.get("tempo") ), VariantPool.get(-1.0) ), VariantPool.get(" minutos.") )), VariantPool.get(" Aguarde no mínimo 5 minutos antes de gerar outro código.\"}") );
			}
		} else {
			return VariantPool.get("{\"erro\":\"Serviço temporariamente indisponível. Tente novamente mais tarde. ID:254\"}");
		}
		return generateCodeAndSend( variables, inputs );
	}

	protected Variant sendValidationEmail( Variant[] variables, Variant[] inputs ) throws Exception {
		// Stores the code with the current time; that timestamp is what the next call reads as
		// tempo, so the five-minute wait starts here. It runs after the mail is handed off, so if
		// that call throws, no code is stored. This match uses pes_email as given, without the
		// upper-casing used in run.
		ebfSQLExecuteUpdate("update cgi_pessoa set PES_EMAIL_COD_DATA = getdate(), PES_VALID_EMAIL_COD = ? where cgi_pessoa.pes_email = ?", 2, variables[0], inputs[0], Variant.VARIANT_NULL);
		return VariantPool.get("{\"erro\":\"ok\", \"result\":\"Código de validação enviado para email\"}");
	}

	protected Variant generateCodeAndSend( Variant[] variables, Variant[] inputs ) throws Exception {
		// Code: one letter, three digits, one letter
		variables[0] = VariantPool.get(randomCode());
		// The body greets the person by PES_NOME and shows the code in bold, with accented
		// characters written as HTML entities.
		variables[2] = ebfConcat( VariantPool.get("<p>Ol&aacute; "), ebfSQLField( variables[3], VariantPool.get("PES_NOME") ), VariantPool.get(",</p>\n<p>&nbsp;</p>\n<p>C&oacute;digo de verifica&ccedil;&atilde;o de email: <strong>"), variables[0], VariantPool.get("</strong></p>\n<p>&nbsp;</p>") );
		variables[4] = ebfTrim( ebfConcat( VariantPool.get("Validação de email - "), ebfSQLField( variables[5], VariantPool.get("CFG_NOME_ENTIDADE") ) ) );
		// Recipient is PES_EMAIL as returned by the lookup, already upper-cased; the actual
		// sending is left to the WsAgendarEnviarEmail rule.
		callRule( this, "WsAgendarEnviarEmail", developmentMode, new Variant[] {ebfSQLField( variables[3], VariantPool.get("PES_EMAIL") ), variables[4], variables[2]});
		if( isEqual( ebfSQLField( variables[5], VariantPool.get("CFG_EMAIL_LOG") ), VariantPool.get("S") ).getBoolean() ) {
			// The code is masked in the body before it is logged, so GER_EMAIL_LOG never stores
			// it; the mail was already handed off with the real code.
			variables[2] = ebfReplaceAll( variables[2], variables[0], VariantPool.get("<***********>") );
			ebfSQLExecuteUpdate("INSERT INTO GER_EMAIL_LOG (EML_DE, EML_PARA, EML_ASSUNTO, EML_MENSAGEM) VALUES (?, ?, ?, ?)", 4, ebfSQLField( variables[5], VariantPool.get("CFG_EMAIL_ENDERECO") ), ebfSQLField( variables[3], VariantPool.get("PES_EMAIL") ), variables[4], variables[2], Variant.VARIANT_NULL);
			return sendValidationEmail( variables, inputs );
		} else {
			return sendValidationEmail( variables, inputs );
		}
	}

	/**
	 * Builds a five-character code such as "K407A": a letter, three separately drawn digits 0–9
	 * (so leading zeros stay, as in "G052X"), then another letter.
	 */
	private static String randomCode() {
		StringBuilder code = new StringBuilder(5);
		code.append(CODE_LETTERS.charAt(CODE_RANDOM.nextInt(CODE_LETTERS.length())));
		for (int i = 0; i < 3; i++) {
			code.append(CODE_RANDOM.nextInt(10));
		}
		code.append(CODE_LETTERS.charAt(CODE_RANDOM.nextInt(CODE_LETTERS.length())));
		return code.toString();
	}
}
