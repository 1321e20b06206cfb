/*
 * Checks a login and password against the person table and, on success, writes a login record with
 * the IP of that user's latest session on the current system and returns "OK"; otherwise it
 * returns "ERRO". The login is matched without regard to case because both sides are uppercased.
 * The third input is the system value stored in the login record.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Registrarlogin extends WebrunFunctions {

	public Registrarlogin() {
		super();
		init();
	}

	public Registrarlogin(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[] {
			"pes_cod",
			"mapa",
			"tabela",
			"valido",
			"inf",
			"json",
			"ip"
		};
		inputNames = new String[] {
			"login",
			"senha",
			"sistema"
		};
		ruleName = "RegistrarLogin";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[7];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get(0L);
		variables[1] = VariantPool.get((Object)null);
		variables[2] = VariantPool.get((Object)null);
		variables[3] = VariantPool.get(false);
		variables[4] = VariantPool.get("");
		variables[5] = VariantPool.get((Object)null);
		variables[6] = VariantPool.get("");
		// The login is uppercased to match the uppercased PES_MATRICULA; the password check below
		// reads PES_SENHA, PES_COD and PES_ATIVO from this result set.
		variables[2] = ebfSQLExecuteQuery("Select   CGI_PESSOA.PES_COD,   Upper(CGI_PESSOA.PES_MATRICULA) As filtro,   CGI_PESSOA.PES_ATIVO,   CGI_PESSOA.PES_SENHA From   CGI_PESSOA Where (   Upper(CGI_PESSOA.PES_MATRICULA) = ?)   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfToUpperCase(inputs[0]), Variant.VARIANT_NULL);
		// Stored password is the MD5 of PES_COD followed by the plain password
		if (isEqual(
			ebfSQLField(variables[2], VariantPool.get("PES_SENHA")),
			ebfTextMD5(ebfConcat(ebfSQLField(variables[2], VariantPool.get("PES_COD")), inputs[1]))
		).getBoolean() && ebfSQLField(variables[2], VariantPool.get("PES_ATIVO")).getBoolean()) {
			// Runs the query again without the password column and replaces the result set; from
			// here on only PES_COD is read from it.
			variables[2] = ebfSQLExecuteQuery("Select   CGI_PESSOA.PES_COD,   Upper(CGI_PESSOA.PES_MATRICULA) As filtro,   CGI_PESSOA.PES_ATIVO From   CGI_PESSOA Where (   Upper(CGI_PESSOA.PES_MATRICULA) = ?)   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfToUpperCase(inputs[0]), Variant.VARIANT_NULL);
			// TOP 1 with a descending order on login time takes the IP of the newest session. The
			// user name here is input 0 as typed, not uppercased, together with the current system
			// ID.
			variables[6] = ebfSQLField(
				ebfSQLExecuteQuery(
					"Select\nTOP 1\nFR_SESSAO.SES_END_IP AS IP\n\t\nFrom\nFR_SESSAO\nwhere \nFR_SESSAO.SES_NOME_USUARIO = ?\nAND FR_SESSAO.SIS_CODIGO = ?\n\nORDER BY FR_SESSAO.SES_DATAHORA_LOGIN DESC\n",
					2,
					inputs[0],
					ebfGetSystemID(),
					Variant.VARIANT_NULL
				),
				VariantPool.get("IP")
			);
			// LOG_INTERFACE receives variables[4], which is still the empty string set at the
			// start.
			ebfSQLExecuteUpdate(
				"INSERT INTO GER_LOGIN (PES_COD, LOG_SISTEMA, LOG_LOGIN, LOG_IP, LOG_INTERFACE) VALUES (?, ?, ?, ?, ?)",
				5,
				ebfSQLField(variables[2], VariantPool.get("PES_COD")),
				inputs[2],
				inputs[0],
				variables[6],
				variables[4],
				Variant.VARIANT_NULL
			);
			return VariantPool.get("OK");
		}
		// Returned when the hash does not match or PES_ATIVO is false.
		return VariantPool.get("ERRO");
	}
}
