/*
 * Writes a report source stored in GER_RELATORIO into a temp "jasper" folder and compiles it to a
 * PDF, returning a status text. run builds the folder path in slot 0 and queries the report by
 * name into slot 1. It then hands off to process_gerarArquivo, which reads those same slots
 * through currentVariables and puts the status in slot 2. process_finalizar only returns that
 * slot. The input NomeRel is both the query key and the file name inside the folder, so
 * isInsideFolder checks the resulting path before anything is deleted or written.
 */
package wfr.com.systems.system_gci.rules;

import java.io.File;
import java.io.IOException;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Gerararqrelatorio extends WebrunFunctions{

	public Gerararqrelatorio(){
		super();
		init();
	}

	public Gerararqrelatorio(WFRRuleManager pRuleManager, DBConnection pAppConnection,WFRRuleClient pClient,WFRFormData pFormData){
		super(pRuleManager, pAppConnection, pClient, pFormData);
		init();
	}

	private void init(){
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		// Names line up with the currentVariables slots in run: 0 folder, 1 query result, 2
		// status, 3 file handle, 4 target file path, 5 creation flag.
		variableNames = new String[]{"temp", "Tabela", "Retorno", "arquivo", "end arquivo", "arq ok"};
		inputNames = new String[]{"NomeRel"};
		ruleName = "GerarArqRelatorio";
	}

	@Override
	public Variant run(Variant... varInputs) throws Exception {
		checkInterrupt();
		
		// A fresh array is made on each call. The process_ methods read these slots, so they only
		// work after run has filled them.
		currentVariables = new Variant[6];
		currentInputs = varInputs;
		
		currentVariables[0] = VariantPool.get("");
		currentVariables[1] = VariantPool.get((Object)null);
		currentVariables[2] = VariantPool.get("");
		currentVariables[3] = VariantPool.get((Object)null);
		currentVariables[4] = VariantPool.get("");
		currentVariables[5] = VariantPool.get(false);
		
		{
			// Working folder: <temp dir>/jasper/
			currentVariables[0] = ebfConcat(ebfReplaceAll(ebfFileTempDir(), VariantPool.get("\\\\"), VariantPool.get("\\")), callRule(this, "Barra Conforme Sistema Operacional - Windows ou Linux", developmentMode, (Variant[]) null), VariantPool.get("jasper"), callRule(this, "Barra Conforme Sistema Operacional - Windows ou Linux", developmentMode, (Variant[]) null));
		}
		{
			currentVariables[1] = ebfSQLExecuteQuery("Select   GER_RELATORIO.REL_COD,   GER_RELATORIO.REL_NOME,   GER_RELATORIO.REL_FONTE From   GER_RELATORIO Where (   (GER_RELATORIO.REL_NOME = ?) And   (GER_RELATORIO.REL_FONTE Is Not Null))   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, currentInputs[0], Variant.VARIANT_NULL);
		}
		// Generation goes ahead only when ebfSQLEOF reports true for the result set. Any other
		// outcome returns the "report does not exist" message without touching files.
		if(ebfSQLEOF(currentVariables[1]).getBoolean()) {
			// The folder is created only when it is missing, and both branches then continue the
			// same way.
			if(ebfFileExists(currentVariables[0]).getBoolean()) {
				return process_gerarArquivo(varInputs);
			} else {
				ebfCreateFolder(currentVariables[0]);
				return process_gerarArquivo(varInputs);
			}
		} else {
			currentVariables[2] = VariantPool.get("Falha - Relatório não existe");
			return currentVariables[2];
		}
	}

	protected Variant process_gerarArquivo(Variant[] varInputs) throws Exception {
		{
			// The report name is appended as given, so a name such as "../x" would resolve outside
			// the folder. isInsideFolder rejects that before any file is removed.
			currentVariables[4] = ebfConcat(currentVariables[0], callRule(this, "Barra Conforme Sistema Operacional - Windows ou Linux", developmentMode, (Variant[]) null), currentInputs[0]);
			if(!isInsideFolder(currentVariables[0], currentVariables[4])) {
				currentVariables[2] = VariantPool.get("Falha - Não foi possível criar arquivo");
				return currentVariables[2];
			}
			// Remove any previous source and compiled report
			ebfFileRemove(currentVariables[4]);
			// Either ".jrxml" or ".JRXML" is swapped for ".jasper" to delete an earlier compiled
			// file, so "notas.jrxml" becomes "notas.jasper". A name with neither extension maps to
			// itself, and that file was already removed.
			ebfFileRemove(ebfReplaceAll(ebfReplaceAll(currentVariables[4], VariantPool.get(".jrxml"), VariantPool.get(".jasper")), VariantPool.get(".JRXML"), VariantPool.get(".jasper")));
			// Only a true creation result leads on to writing; anything else returns the
			// creation-failure message.
			currentVariables[5] = ebfFileCreate(currentVariables[4], VariantPool.get("UTF-8"));
			if(isEqual(currentVariables[5], Variant.VARIANT_TRUE).getBoolean()) {
				currentVariables[3] = ebfFileOpenToWrite(currentVariables[4], Variant.VARIANT_FALSE);
				// The REL_FONTE column is written as the file's whole content, in UTF-8.
				ebfFileAppend(currentVariables[3], ebfSQLField(currentVariables[1], VariantPool.get("REL_FONTE")), VariantPool.get("UTF-8"));
				ebfFileClose(currentVariables[3]);
				// A new GUID name keeps each call's PDF separate in the shared folder.
				Variant pdfPath = ebfConcat(currentVariables[0], callRule(this, "Barra Conforme Sistema Operacional - Windows ou Linux", developmentMode, (Variant[]) null), ebfGenerateGUID(), VariantPool.get("."), VariantPool.get("PDF"));
				// Compiles the source just written, with an empty parameter map, and exports it as
				// PDF to pdfPath.
				ebfJasperGenerateReport(ebfConcat(currentVariables[0], callRule(this, "Barra Conforme Sistema Operacional - Windows ou Linux", developmentMode, (Variant[]) null), currentInputs[0]), pdfPath, ebfMapCreateObject(), VariantPool.get("PDF"), Variant.VARIANT_TRUE, Variant.VARIANT_FALSE, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
				// This checks that the PDF was produced, so a failed compile does not end with
				// "OK".
				if(ebfFileExists(pdfPath).getBoolean()) {
					currentVariables[2] = VariantPool.get("OK");
					return process_finalizar(varInputs);
				} else {
					currentVariables[2] = VariantPool.get("FALHA - Arquivo não pode ser criado no diretório temporário.");
					return process_finalizar(varInputs);
				}
			} else {
				currentVariables[2] = VariantPool.get("Falha - Não foi possível criar arquivo");
				return currentVariables[2];
			}
		}
	}

	/**
	 * This is the only exit of the generation path; it returns whatever status slot 2 holds.
	 */
	protected Variant process_finalizar(Variant[] varInputs) throws Exception {
		return currentVariables[2];
	}

	/**
	 * Both paths are made canonical first, which resolves ".." and links, so real locations are
	 * compared. Path.startsWith matches whole name elements, so "/tmp/jasper2" is not inside
	 * "/tmp/jasper", and the equality test rejects the folder itself. An IOException from
	 * getCanonicalFile propagates out of run.
	 */
	private boolean isInsideFolder(Variant folder, Variant path) throws IOException {
		File base = new File(folder.getString()).getCanonicalFile();
		File target = new File(path.getString()).getCanonicalFile();
		return target.toPath().startsWith(base.toPath()) && !target.equals(base);
	}
}
