/*
 * Changes a license's situation and records the change as a movement row, then returns the
 * identity value that was generated. The license update stores the current user's code in
 * PES_COD_ALT, while the movement row takes its person code from input 1.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Registrarmovlicenca extends WebrunFunctions {

	public Registrarmovlicenca() {
		super();
		init();
	}

	public Registrarmovlicenca(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}

	private void init() {
		metaData.setReturnType("Inteiro");
		metaData.add("Inteiro");
		metaData.add("Inteiro");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Inteiro");
		variableNames = new String[] {
			"LMV_COD"
		};
		inputNames = new String[] {
			"LIC_COD",
			"PES_COD",
			"LIC_SITUACAO",
			"FONTE",
			"LMV_COMENTARIO",
			"LMV_LOG",
			"TTL_COD"
		};
		ruleName = "RegistrarMovLicenca";
	}

	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[1];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get(0L);
		// The new situation in input 2 is written to the license and, below, to the SIL_SIGLA
		// column of the movement.
		ebfSQLExecuteUpdate(
			"update CGI_LICENCA set LIC_SITUACAO = ?, PES_COD_ALT = ? where CGI_LICENCA.LIC_COD = ?",
			3,
			inputs[2],
			ebfGetUserCode(),
			inputs[0],
			Variant.VARIANT_NULL
		);
		ebfSQLExecuteUpdate("INSERT INTO CGI_LICENCA_MOVIMENTACAO (LIC_COD, PES_COD, SIL_SIGLA, LMV_FONTE_REG, LMV_COMENTARIO, LMV_LOG) VALUES (?, ?, ?, ?, ?, ?)", 6, inputs[0], inputs[1], inputs[2], inputs[3], inputs[4], inputs[5], Variant.VARIANT_NULL);
		// @@IDENTITY gives the last identity value generated in the session, so it must run right
		// after the insert to return the new movement's key. The result set is closed once the
		// field is read.
		variables[0] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("SELECT @@IDENTITY AS [@@IDENTITY];", 0, Variant.VARIANT_NULL), VariantPool.get("@@IDENTITY"));
		return variables[0];
	}
}
