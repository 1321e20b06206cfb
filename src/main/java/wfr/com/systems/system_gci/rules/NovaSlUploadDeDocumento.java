/*
 * Finds a stored file for a document type and a tag kept in the session. It then either opens a
 * form filtered to that file or starts an upload with the same type and tag. The query limits
 * GER_ARQUIVOS to rows with fixed ARQ_FONTE and ARQ_ORIGEM values, the given TLD_COD and the
 * session's tagnl value.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class NovaSlUploadDeDocumento extends WebrunFunctions{	

	private void init() {
		metaData.add("Inteiro");

		variableNames = new String[] { "tabela" };

		inputNames = new String[] { "cod tipo de documento" };

		ruleName = "Nova SL - Upload de documento";
	}

	public NovaSlUploadDeDocumento()
	{
		super();
		init();
	}

	public NovaSlUploadDeDocumento(WFRRuleManager ruleManager, DBConnection DBMain, WFRRuleClient client, WFRFormData ffdata)
	{
		super(ruleManager, DBMain, client, ffdata);
		init();
	}

	public Variant run(Variant ... ffinputs) throws Exception
	{
		/* CONTROLE DE LOOP INTERMINAVEL (NAO REMOVER) */
		this.checkInterrupt();

		 //Declaracao Explicita de Variaveis
		Variant[] ffvariables = new Variant[1];
		currentVariables = ffvariables;
		this.currentInputs = ffinputs;

		ffvariables[0] = VariantPool.get((Object) null); //tabela

		// Two bound values follow, in order: the document type code for TLD_COD and the tagnl
		// session value for ARQ_TAG.
		ffvariables[0] = ebfSQLExecuteQuery("Select   GER_ARQUIVOS.ARQ_TAG,   GER_ARQUIVOS.ARQ_COD From   GER_ARQUIVOS Where (   (GER_ARQUIVOS.ARQ_FONTE = 'R') And   (GER_ARQUIVOS.ARQ_ORIGEM = 'LC') And   (GER_ARQUIVOS.TLD_COD = ?) And   (GER_ARQUIVOS.ARQ_TAG = ?))   /*WHERE_ADD*/ /*ORDER_NEW*/",
											2,
											ffinputs[0],
											ebfGetSessionAttribute(VariantPool.get("tagnl"), 
																   Variant.VARIANT_FALSE),
											Variant.VARIANT_NULL);

		// When the check is true, the filter names the found ARQ_COD. For example, code 42 gives
		// "GER_ARQUIVOS.ARQ_COD=42", and the form opens with mode 2.
		if(ebfSQLEOF(ffvariables[0]).getBoolean()) {
			ebfFormOpenFilterAndMode(VariantPool.get("{95243D77-D2DA-472D-9B99-D88713A4C370}"), 
									 ebfConcat(VariantPool.get("GER_ARQUIVOS.ARQ_COD="), 
						   					   ebfSQLField(ffvariables[0], 
						   							       VariantPool.get("ARQ_COD"))), 
						   			 VariantPool.get(2L));
		}
		else {
			// Otherwise the upload targets the temporary directory. It names the rule "Nova SL -
			// Gravar Arquivo Upload" and passes the same type code and tagnl value along with it.
			ebfUploadFile2(ebfFileTempDir(), 
							Variant.VARIANT_NULL, 
							VariantPool.get("Nova SL - Gravar Arquivo Upload"), 
							ffinputs[0], 
							ebfGetSessionAttribute(VariantPool.get("tagnl"), 
												   Variant.VARIANT_FALSE));
		}

		return Variant.VARIANT_NULL;

	}
}
