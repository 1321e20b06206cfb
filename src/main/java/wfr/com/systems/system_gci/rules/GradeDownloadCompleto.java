/*
 * Builds a zip of every file stored for one 'LC' origin record and starts its download. The rule
 * queries the file rows for the given code. When the query yields rows, it creates a temporary
 * folder named by a fresh GUID and writes each row's stored content to a file there. It then zips
 * the collected paths into a sibling file named after the same GUID, removes the folder and hands
 * the zip to the client. The GUID tag is the shared state that ties the folder, the zip and the
 * download path together, so all three must be built from the same value.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GradeDownloadCompleto extends WebrunFunctions {

	public GradeDownloadCompleto() {
		init();
	}

	public GradeDownloadCompleto( WFRRuleManager manager, DBConnection con, WFRRuleClient client, WFRFormData fields) {
		super(manager, con, client, fields);
		init();
	}

	private void init() {
		metaData.add("Inteiro");
		variableNames = new String[] { "Tabela", "qt registros", "tag", "Arquivo", "nome", "Logico", "lista de arquivos", "Teste1", "contador" };
		inputNames = new String[] { "Código" };
		ruleName = "Grade -  Download Completo";
	}

	/**
	 * Takes the record code as its only input and returns a null Variant at the end; results reach
	 * the user only through the download, the progress bar or an error message.
	 */
	public Variant run(Variant... inputs) throws Exception {
		checkInterrupt();
		Variant[] variables = new Variant[9];

		currentVariables = variables;
		currentInputs = inputs;

		// Every slot gets a default before use; slot 3 (the open file handle) stays null until the
		// first loop pass opens one.
		variables[0]= VariantPool.get((Object) null);
		variables[1]= VariantPool.get(0L);
		variables[2]= VariantPool.get("");
		variables[3]= VariantPool.get((Object) null);
		variables[4]= VariantPool.get("");
		variables[5]= VariantPool.get((Object) null);
		variables[6]= VariantPool.get((Object) null);
		variables[7]= VariantPool.get((Object) null);
		variables[8]= VariantPool.get("");
		// The single placeholder is bound to the first input and the origin is fixed to 'LC'. The
		// inner join to GER_ARQUIVOS brings the stored content column ARQ_ARQUIVO that is written
		// out below. Ordering by ARQ_COD fixes the order in which files are written and renamed.
		variables[0]= ebfSQLExecuteQuery ( // Tabela
				"Select " +
				"VS_GER_ARQUIVOS.ARQ_COD, " +
				"VS_GER_ARQUIVOS.ARQ_FONTE_LEGENDA, " +
				"VS_GER_ARQUIVOS.ARQ_ORIGEM, " +
				"VS_GER_ARQUIVOS.ARQ_ID_ORIGEM, " +
				"VS_GER_ARQUIVOS.ARQ_DATA_REG, " +
				
						"VS_GER_ARQUIVOS.PES_NOME, " +
						"VS_GER_ARQUIVOS.ARQ_NOME, " +
				"Case When VS_GER_ARQUIVOS.TLD_COD Is Null Then 'DOC. ADICIONAL' " +
					"Else CGI_TIPO_LICENCA_DOCS.TLD_NOME_DOCUMENTO End As DOCUMENTO, " +
				"VS_GER_ARQUIVOS.ARQ_OBS, " +
				"GER_ARQUIVOS.ARQ_ARQUIVO " +
				"From " +
				"VS_GER_ARQUIVOS " +
				"Left Join " +
				"CGI_TIPO_LICENCA_DOCS On VS_GER_ARQUIVOS.TLD_COD = " +
					"CGI_TIPO_LICENCA_DOCS.TLD_COD " +
				"Inner Join " +
				"GER_ARQUIVOS On VS_GER_ARQUIVOS.ARQ_COD = GER_ARQUIVOS.ARQ_COD " +
				"Where ( " +
					"(VS_GER_ARQUIVOS.ARQ_ORIGEM = 'LC') And " +
					"(VS_GER_ARQUIVOS.ARQ_ID_ORIGEM = ?)" +
				") " +
				" /*WHERE_ADD*/ " +
				"Order By " +
					"VS_GER_ARQUIVOS.ARQ_COD " +
				" /*ORDER_ADD*/ ", 1, currentInputs[ 0 ],Variant.VARIANT_NULL);
		// Everything below runs only when ebfSQLEOF reports true for the main query, the same test
		// the write loop uses to keep going; otherwise the user gets the 'no files' message.
		if (ebfSQLEOF( variables[0]).getBoolean() ) {
			// The count feeds only the progress bar total; ebfSQLFieldCloseRS reads the 'qt'
			// column and closes this second result set.
			variables[1]= ebfSQLFieldCloseRS( // qt registros
					ebfSQLExecuteQuery( 
					"Select " +
					"Count(VS_GER_ARQUIVOS.ARQ_COD) As qt " +
					"From " +
					"VS_GER_ARQUIVOS " +
					"Left Join " +
					"CGI_TIPO_LICENCA_DOCS On VS_GER_ARQUIVOS.TLD_COD = " +
						"CGI_TIPO_LICENCA_DOCS.TLD_COD " +

					"Where ( " +
						"(VS_GER_ARQUIVOS.ARQ_ORIGEM = 'LC') And " +
						"(VS_GER_ARQUIVOS.ARQ_ID_ORIGEM = ?)" +
					")  " +
					"/*WHERE_ADD*/ /*ORDER_NEW*/", 1, currentInputs[0],Variant.VARIANT_NULL), 
					VariantPool.get("qt")
					);
			// A fresh GUID per run gives each download its own folder and zip name.
			variables[2]= ebfGenerateGUID(); // tag
			// The folder path is temp dir + OS separator (from the 'Barra Conforme Sistema
			// Operacional' rule) + tag; the same pieces are rebuilt for every path below, so
			// changing one construction without the others breaks the link between them.
			variables[5]= ebfCreateFolder( // Logico
					ebfConcat( 
							ebfFileTempDir(), 
							callRule( 
		this, "Barra Conforme Sistema Operacional - Windows ou Linux", 
		developmentMode, (Variant[]) null
		), 
							variables[2]));
			// When folder creation does not return true, no file is written and the retry message
			// is shown instead.
			if (isEqual(variables[5], Variant.VARIANT_TRUE).getBoolean() ) {
				variables[6]= ebfListCreate() ;
				while (ebfSQLEOF(variables[0]).getBoolean())
				{
					checkInterrupt();
					ebfWithProgressBar(
									Variant.VARIANT_TRUE,
									ebfConcat( 
											VariantPool.get("Carregando "), 
											toString(
									variables[3])),
								   variables[1]
						);
					variables[4]= ebfSQLField( // nome
							variables[0], 
							 VariantPool.get("ARQ_NOME")
							 );
					// Name clash check: with two rows named a.pdf where the second has ARQ_COD 15,
					// the second is written as 15_a.pdf.
					if (ebfFileExists(ebfConcat(ebfFileTempDir(), callRule(this, "Barra Conforme Sistema Operacional - Windows ou Linux", developmentMode, (Variant[]) null), variables[2], callRule(this, "Barra Conforme Sistema Operacional - Windows ou Linux", developmentMode, (Variant[]) null), variables[4])).getBoolean()) {
						variables[4]= ebfConcat(ebfSQLField(variables[0], VariantPool.get("ARQ_COD")), VariantPool.get("_"), variables[4]); // a repeated name keeps both files
					}
					// Opens the target file with the flag false; every step through the close
					// below works on this handle, and the same path is recorded in the list so the
					// zip receives the files written here.
					variables[3]= ebfFileOpenToWrite( // Arquivo
							ebfConcat( 
									ebfFileTempDir(), 
									callRule( 
			this, "Barra Conforme Sistema Operacional - Windows ou Linux", 
			developmentMode, (Variant[]) null
			), 
									variables[2], 
									callRule( 
			this, "Barra Conforme Sistema Operacional - Windows ou Linux", 
			developmentMode, (Variant[]) null
			), 
									variables[4]), 
							Variant.VARIANT_FALSE);
					ebfSetElementAtList( // lista de arquivos
							variables[6],  
							ebfConcat( 
									ebfFileTempDir(), 
									callRule( 
			this, "Barra Conforme Sistema Operacional - Windows ou Linux", 
			developmentMode, (Variant[]) null
			), 
									variables[2], 
									callRule( 
			this, "Barra Conforme Sistema Operacional - Windows ou Linux", 
			developmentMode, (Variant[]) null
			), 
									variables[4]
									), Variant.VARIANT_NULL);
					// Writes the current row's stored content; flush and close must follow before
					// the zip reads the file.
					ebfFileAppend( // Arquivo
							variables[3], 
							ebfSQLField( // GER_ARQUIVOS.ARQ_ARQUIVO
						   variables[0], 
						 VariantPool.get("ARQ_ARQUIVO")
						 ), 
						Variant.VARIANT_NULL
						);
					ebfFileFlush( // Arquivo
							variables[3]);
					ebfFileClose( // Arquivo
							variables[3]);
					// Advancing the cursor is what lets the loop end; without it the same row
					// would be written on every pass.
					ebfSQLNext(variables[0]);
				}
				
				// The zip goes to tempDir + separator + tag + .ZIP, beside the folder rather than
				// inside it, so deleting the folder next leaves the archive in place.
				ebfZipFiles(
						variables[6], 
						ebfConcat( 
								ebfFileTempDir(), 
								callRule( 
			this, "Barra Conforme Sistema Operacional - Windows ou Linux", 
			developmentMode, (Variant[]) null
			), 
								variables[2],
								VariantPool.get(".ZIP")
								)
						);
						
				ebfFileRemoveFolderAndChildren(
						ebfConcat( 
								ebfFileTempDir(), 
								callRule( 
			this, "Barra Conforme Sistema Operacional - Windows ou Linux", 
			developmentMode, (Variant[]) null
			), 
								variables[2]));
								 
				// The download path is built from the request context path, 'tmp' and the same tag
				// plus .ZIP, so it names the archive written above.
				ebfDonwloadStart(
													ebfConcat(
														ebfRequestGetContextPath(), 
														callRule( 
			this, "Barra Conforme Sistema Operacional - Windows ou Linux", 
			developmentMode, (Variant[]) null
			), 
														VariantPool.get("tmp"), 
														callRule( 
			this, "Barra Conforme Sistema Operacional - Windows ou Linux", 
			developmentMode, (Variant[]) null
			), 
														variables[2],
														VariantPool.get(".ZIP")), 
										Variant.VARIANT_TRUE
									);
				// Close progressbar
				WFRRuleActivities.ActCloseProgressBar(manager, connection, client, fields);
			} else
			{
				// Reached when the temp folder could not be created.
				WFRRuleActivities.ActErrorMessage(manager, connection, client, fields, new Variant[] { VariantPool.get("Erro no Download, Tente novamente.") });
			}
				

		} else {
			WFRRuleActivities.ActErrorMessage(manager, connection, client, fields, new Variant[] { VariantPool.get("Não existem arquivos para download.") });
		}
		
		return Variant.VARIANT_NULL;
	}

}
