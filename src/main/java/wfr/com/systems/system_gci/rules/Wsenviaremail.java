/*
 * Sends an email through the SMTP settings in CGI_CONFIG and returns a plain status string. run
 * checks the caller's token, either the fixed system token or an MD5 digest of a person's data,
 * then decideSend loads the config, checks that email is active and that no send parameter is
 * empty, and sends with or without an attachment. afterSend optionally writes a log row with a
 * masked copy of the message. Every path ends in finish, which returns variables[3]: "OK",
 * "INATIVO", "INVALIDO" or a list of empty parameters.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

@SuppressWarnings("serial")
public class Wsenviaremail extends WebrunFunctions {
	public Wsenviaremail() {
		super();
		init();
	}
	public Wsenviaremail(WFRRuleManager rm, DBConnection conn, WFRRuleClient client, WFRFormData ormData) {
		super(rm, conn, client, ormData);
		init();
	}
	
	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");//0
		metaData.add("Letras");//1
		metaData.add("Letras");//2
		metaData.add("Letras");//3
		metaData.add("Letras");//4
		metaData.add("Letras");//5
		// Slots: 0 config query, 1 parameter list, 2 list cursor, 3 result text, 4 person query
		// from the token, 5 not read in this class.
		variableNames= new String[] {"tabela config", "lista de parametros", "x", "retorno", "tabela pessoa", "senha"};
		inputNames= new String[] {"destinatario", "assunto", "mensagem", "arq anexo", "Texto Supressao", "token"};
		ruleName="WsEnviarEmail";
	}

	@Override
	public Variant run(Variant ...args) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[6];
		currentVariables = variables;
		Variant[] inputs = args;
		currentInputs = inputs;
		variables[0] = VariantPool.get((Object)null);
		variables[1] = VariantPool.get((Object)null);
		variables[2] = VariantPool.get(0L);
		variables[3] = VariantPool.get("");
		variables[4] = VariantPool.get((Object)null);
		variables[5] = VariantPool.get("");
		// The cursor for the empty-parameter scan in decideSend starts at 1, so the list is walked
		// from index 1.
		variables[2] = VariantPool.get(1L);
		// A token equal to "-1" followed by "SISTEMA" selects the person row with PES_COD -1
		// instead of the hash lookup.
		if( isEqual( inputs[5], ebfConcat( VariantPool.get("-1"), VariantPool.get("SISTEMA") ) ).getBoolean() ) {
			variables[4] = ebfSQLExecuteQuery("Select   CGI_PESSOA.PES_COD From   CGI_PESSOA Where   CGI_PESSOA.PES_COD = -1   /*WHERE_ADD*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL);
			return decideSend( variables, inputs );
		} else {
			// The token must equal the lower-case hex MD5 of PES_COD (upper-cased), PES_NOME,
			// PES_EMAIL and PES_DOCUMENTO joined with no separator.
			variables[4] = ebfSQLExecuteQuery("Select   VS_CGI_PESSOA.PES_COD From   VS_CGI_PESSOA Where (   Lower(Convert(VARCHAR(32),hashbytes('MD5',   Concat(Upper(VS_CGI_PESSOA.PES_COD), VS_CGI_PESSOA.PES_NOME,   VS_CGI_PESSOA.PES_EMAIL, VS_CGI_PESSOA.PES_DOCUMENTO)),2)) = ?)   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, inputs[5], Variant.VARIANT_NULL);
		}
		return decideSend( variables, inputs );
	}

	/**
	 * Reached only after a send call returned without throwing, with or without a log row.
	 */
	protected Variant markOk( Variant[] variables, Variant[] inputs ) throws Exception {
		variables[3] = VariantPool.get("OK");
		return finish( variables, inputs );
	}

	/**
	 * The log row includes the attachment input; this is called only when CFG_EMAIL_LOG is "S".
	 */
	protected Variant insertEmailLog( Variant[] variables, Variant[] inputs ) throws Exception {
		ebfSQLExecuteUpdate("INSERT INTO GER_EMAIL_LOG (EML_DE, EML_PARA, EML_ASSUNTO, EML_MENSAGEM, EML_ANEXO) VALUES (?, ?, ?, ?, ?)", 5, ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_ENDERECO") ), inputs[0], inputs[1], inputs[2], inputs[3], Variant.VARIANT_NULL);
		return markOk( variables, inputs );
	}

	/**
	 * finishInactive and finishWithError add nothing; the reply is whatever variables[3] already
	 * holds.
	 */
	protected Variant finishInactive( Variant[] variables, Variant[] inputs ) throws Exception {
		return finishWithError( variables, inputs );
	}

	protected Variant finishWithError( Variant[] variables, Variant[] inputs ) throws Exception {
		return finish( variables, inputs );
	}

	protected Variant afterSend( Variant[] variables, Variant[] inputs ) throws Exception {
		if( isEqual( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_LOG") ), VariantPool.get("S") ).getBoolean() ) {
			// Masking runs after the send, so the recipient gets the full text and only the logged
			// copy has the Texto Supressao replaced; if that text is not in the message, it is
			// logged unchanged.
			if( ebfSearchSubstring( inputs[2], inputs[4] ).getBoolean() ) {
				inputs[2] = ebfReplaceAll( inputs[2], inputs[4], VariantPool.get("<***********>") );
				return insertEmailLog( variables, inputs );
			} else {
				return insertEmailLog( variables, inputs );
			}
		} else {
			return markOk( variables, inputs );
		}
	}

	protected Variant finish( Variant[] variables, Variant[] inputs ) throws Exception {
		return variables[3];
	}

	protected Variant decideSend( Variant[] variables, Variant[] inputs ) throws Exception {
		// When ebfSQLEOF reports true for the token lookup, sending goes ahead; otherwise the
		// result is "INVALIDO".
		if( ebfSQLEOF( variables[4] ).getBoolean() ) {
			variables[0] = ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_EMAIL_ENDERECO,   CGI_CONFIG.CFG_EMAIL_SERVIDOR,   CGI_CONFIG.CFG_EMAIL_SENHA,   CGI_CONFIG.CFG_EMAIL_PORTA,   CGI_CONFIG.CFG_EMAIL_TIPO_AUTENTIC,   CGI_CONFIG.CFG_EMAIL_ATIVO,   CGI_CONFIG.CFG_NOME_ENTIDADE,   CGI_CONFIG.CFG_EMAIL_LOG From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL);
			if( isEqual( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_ATIVO") ), VariantPool.get("S") ).getBoolean() ) {
				// This list is built only to find empty values: server, port, auth type, address,
				// decrypted password, port again, recipient, subject, message and true, at
				// positions 1 to 10.
				variables[1] = ebfListParamsCreate( ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_SERVIDOR") ) ), ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_PORTA") ) ), ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_TIPO_AUTENTIC") ) ), ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_ENDERECO") ) ), callRule( this, "WsCriptografia", developmentMode, new Variant[] {ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_SENHA") ), VariantPool.get("DN")}), ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_PORTA") ) ), ebfTrim( inputs[0] ), ebfTrim( inputs[1] ), inputs[2], Variant.VARIANT_TRUE );
				// Appends the position of each empty element followed by ", "; for example, an
				// empty address and recipient leave "4, 7, ".
				while( isMinorOrEqual( variables[2], ebfListLength( variables[1] ) ).getBoolean() ) {
					checkInterrupt();
					variables[3] = (isNullOrEmpty( ebfGetElementFromList( variables[1], variables[2] ) ).getBoolean()) ? ebfConcat( variables[3], variables[2], VariantPool.get(", ") ) : variables[3];
					variables[2] = oprAdd( variables[2], VariantPool.get(1L) );
				}
				// The mail is sent only when no position was recorded; a non-empty attachment
				// input selects the attachment variant.
				if( isNullOrEmpty( variables[3] ).getBoolean() ) {
					if( isNullOrEmpty( inputs[3] ).getBoolean() ) {
						// The password is decrypted again through WsCriptografia, this time with
						// mode "D", and the config address is the sender.
						ebfSendAuthenticatedEmail2( ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_SERVIDOR") ) ), ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_PORTA") ) ), ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_TIPO_AUTENTIC") ) ), ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_ENDERECO") ) ), callRule( this, "WsCriptografia", developmentMode, new Variant[] {ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_SENHA") ), VariantPool.get("D")}), ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_ENDERECO") ) ), ebfTrim( inputs[0] ), inputs[1], inputs[2], Variant.VARIANT_TRUE );
						return afterSend( variables, inputs );
					} else {
						ebfSMTPSendAuthenticatedAttachEmail2( ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_SERVIDOR") ) ), ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_PORTA") ) ), ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_TIPO_AUTENTIC") ) ), ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_ENDERECO") ) ), callRule( this, "WsCriptografia", developmentMode, new Variant[] {ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_SENHA") ), VariantPool.get("D")}), ebfTrim( ebfSQLField( variables[0], VariantPool.get("CFG_EMAIL_ENDERECO") ) ), ebfTrim( inputs[0] ), inputs[1], inputs[2], Variant.VARIANT_TRUE, inputs[3] );
						return afterSend( variables, inputs );
					}
				} else {
					// Cuts the trailing ", " by taking length − 2 characters from position 1: "4,
					// 7, " has length 6, so "4, 7" is kept.
					variables[3] = ebfConcat( VariantPool.get("Parâmetro(s) nulo(s): "), ebfSubstring( variables[3], VariantPool.get(1L), oprSubtract( ebfLength( variables[3] ), VariantPool.get(2.0) ) ) );
					return finishWithError( variables, inputs );
				}
			} else {
				variables[3] = VariantPool.get("INATIVO");
				return finishInactive( variables, inputs );
			}
		} else {
			variables[3] = VariantPool.get("INVALIDO");
			return finishInactive( variables, inputs );
		}
	}
}
