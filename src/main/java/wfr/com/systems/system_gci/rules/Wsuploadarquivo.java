/*
 * Stores a file in GER_ARQUIVOS and returns the new row's ARQ_COD. run only fills in a missing tag
 * and hands off to FlowExpression1. FlowExpression1 reads the whole file at CaminhoArquivo into
 * bytes and names it with a GUID plus the path's tail after the last dot. It then inserts the row,
 * deletes the source file and reads the code back by tag.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsuploadarquivo extends WebrunFunctions {
	public Wsuploadarquivo() {
		init();
	}

	public Wsuploadarquivo(WFRRuleManager manager, DBConnection connection,
			WFRRuleClient client, WFRFormData data) {
		super(manager, connection, client, data);
		init();
	}
	private void init() {
		metaData.setReturnType("Inteiro");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Inteiro");
		metaData.add("Letras");
		metaData.add("Inteiro");
		metaData.add("Letras");
		variableNames = new String[]{ "Arquivo", "Conteudo Arquivo", "Nome Arquivo", "Dir. Arq. Temp", "codigo arquivo", "Extensao do arq" };
		// The input types declared above follow this order, so codpessoareg and tldcod are the
		// integer inputs.
		inputNames = new String[]{ "CaminhoArquivo", "tag", "origem", "idorigem", "codpessoareg", "fonte", "tldcod", "obs" };
		ruleName = "WsUploadArquivo";
	}
	@Override
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[6];
		currentVariables = variables;
		currentInputs = inputs;
		variables[0] = VariantPool.get((Object) null);
		variables[1] = VariantPool.get((Object) null);
		variables[2] = VariantPool.get("");
		variables[3] = VariantPool.get("");
		variables[4] = VariantPool.get(0L);
		variables[5] = VariantPool.get("");
		if (isNullOrEmpty(inputs[1]).getBoolean()) {
			// For example, origem "OS" and codpessoareg 15 give a tag of "OS-15-" followed by a
			// fresh GUID, which ties the later lookup by tag to this upload.
			inputs[1] = ebfConcat(inputs[2], VariantPool.get("-"), inputs[4], VariantPool.get("-"), ebfGenerateGUID());
			return FlowExpression1(variables, inputs);
		}
		else {
			return FlowExpression1(variables, inputs);
		}
	}
	protected Variant FlowExpression1(Variant[] variables, Variant[] inputs) throws Exception{
		variables[0] = ebfFileOpenToRead(inputs[0]);
		variables[1] = ebfFileReadAllToBytes(variables[0]);
		// The read handle is closed before the source file is removed further down.
		ebfFileClose(variables[0]);
		variables[3] = ebfReplaceAll(ebfFileTempDir(), VariantPool.get("\\\\"), VariantPool.get("\\"));
		// Reversing the path makes the first "." in the reversed text the path's last dot. That
		// position is passed to ebfSubstringInverse to take the trailing part, which becomes the
		// suffix of the stored name.
		variables[5] = ebfStringReverse(inputs[0]);
		variables[5] = ebfSubstringInverse(inputs[0], ebfIndexOf(variables[5], VariantPool.get(".")));
		variables[2] = ebfConcat(ebfGenerateGUID(), variables[5]);
		ebfSQLExecuteUpdate("INSERT INTO GER_ARQUIVOS (ARQ_FONTE, ARQ_ORIGEM, ARQ_ID_ORIGEM, PES_COD, ARQ_NOME, ARQ_ARQUIVO, TLD_COD, ARQ_TAG) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 8, inputs[5], inputs[2], inputs[3], inputs[4], variables[2], variables[1], inputs[6], inputs[1], Variant.VARIANT_NULL);
		ebfFileRemove(inputs[0]);
		// ARQ_COD is read back using the tag written by the insert above, and the result set is
		// closed after the field is read.
		variables[4] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   GER_ARQUIVOS.ARQ_COD From   GER_ARQUIVOS Where   GER_ARQUIVOS.ARQ_TAG = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, inputs[1], Variant.VARIANT_NULL), VariantPool.get("ARQ_COD"));
		return variables[4];
	}
}
