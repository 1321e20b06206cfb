/*
 * Finds titles that pass a fixed filter and have no SPE movement yet. On each pass of its loop it
 * registers a license movement for the cursor's current row through the RegistrarMovLicenca rule.
 * variables[0] holds the shared cursor, which FlowSubRoutine1 reads and then advances, and
 * variables[1] holds the row count used as the progress bar maximum. The counting and loop block
 * runs only when ebfSQLEOF reports true for the first query.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Processarspe extends WebrunFunctions {
	//Construtores
	public Processarspe() {init();}
	public Processarspe(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {super(manager,connection, client, fields);	init();	}
	/**
	 * The three metaData entries line up with the three inputNames, and the two variableNames
	 * match the two slots run allocates, so these lists change together.
	 */
	private void init() {
		metaData.add("Inteiro");
		
		metaData.add("Letras");
		metaData.add("Letras");
		
		
		variableNames = new String[] {"tabela titulo","n registros"};
		inputNames = new String[]{"PES_COD_RESPONSAVEL","FONTE","MOSTRAR_BARRA"};
		ruleName = "ProcessarSPE";

	}
	//Metodo run
	@Override
	public  Variant run(Variant... inputs) throws Exception {
		
		checkInterrupt();
		Variant[] variables = new Variant[2]; currentVariables = variables; currentInputs = inputs; variables[0] = VariantPool.get((Object)null);
		variables[1] = VariantPool.get( 0L );

		// Keeps titles with situation P and type AP whose license has situation SPD, and drops any
		// title already linked to a movement whose SIL_SIGLA is SPE.
		variables[0] = ebfSQLDynamicQuery(
		VariantPool.get(
		"select\nCGI_TITULO.TTL_COD,\nCGI_TITULO.TTL_SITUACAO,\nCGI_TITULO.LIC_COD,\nCGI_TITULO.TTL_METODO_BAIXA,\nCGI_TITULO.TTL_DATA_PAG\n\nfrom CGI_TITULO inner join CGI_LICENCA on CGI_TITULO.LIC_COD = CGI_LICENCA.LIC_COD\n\n\nwhere CGI_TITULO.TTL_SITUACAO = 'P'\nand CGI_TITULO.TTL_TIPO = 'AP'\nand CGI_LICENCA.LIC_SITUACAO = 'SPD'\nand \n(SELECT COUNT(CGI_LICENCA_MOVIMENTACAO.LMV_COD) FROM CGI_LICENCA_MOVIMENTACAO WHERE CGI_LICENCA_MOVIMENTACAO.TTL_COD = CGI_TITULO.TTL_COD AND CGI_LICENCA_MOVIMENTACAO.SIL_SIGLA = 'SPE') = 0\n\n"
		),Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL
		);

		if ( ebfSQLEOF(
		variables[0]
		).getBoolean() ) {
		// The count query repeats the same filter, so n matches the number of rows the first query
		// returns.
		variables[1] = ebfSQLField(
		ebfSQLDynamicQuery(
		VariantPool.get(
		"select\ncount(CGI_TITULO.TTL_COD) as n\n\nfrom CGI_TITULO inner join CGI_LICENCA on CGI_TITULO.LIC_COD = CGI_LICENCA.LIC_COD\n\n\nwhere CGI_TITULO.TTL_SITUACAO = 'P'\nand CGI_TITULO.TTL_TIPO = 'AP'\nand CGI_LICENCA.LIC_SITUACAO = 'SPD'\nand \n(SELECT COUNT(CGI_LICENCA_MOVIMENTACAO.LMV_COD) FROM CGI_LICENCA_MOVIMENTACAO WHERE CGI_LICENCA_MOVIMENTACAO.TTL_COD = CGI_TITULO.TTL_COD AND CGI_LICENCA_MOVIMENTACAO.SIL_SIGLA = 'SPE') = 0\n\n"
		),Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL
		),VariantPool.get( "n" )
		);

		while ( ebfSQLEOF(
		variables[0]
		).getBoolean() ) {
		checkInterrupt();

				
		// The bar is updated on a pass only when MOSTRAR_BARRA is exactly S; any other value,
		// including null, skips it.
		if ( isEqual(
		inputs[2],VariantPool.get( "S" )
		).getBoolean() ) {
		ebfWithProgressBar(ebfSQLEOF( variables[0]),VariantPool.get( "Processando SPE" ),variables[1]);
		}


		//registrar SPE
		Variant ret = FlowSubRoutine1(variables,inputs);
		// FlowSubRoutine1 as shown always returns InvalidVariant, so this return is not taken and
		// the loop goes on.
		if (!(ret instanceof InvalidVariant))
			return ret;


		}

		if ( isEqual(
		inputs[2],VariantPool.get( "S" )
		).getBoolean() ) {
		WFRRuleActivities.ActCloseProgressBar(manager,connection,client,fields);
		return ( Variant.VARIANT_NULL) ;
		}


		}


		return ( Variant.VARIANT_NULL) ;
	}//end run
	
	protected Variant FlowSubRoutine1(Variant[] variables, Variant[] inputs) throws Exception {
		// The description embeds the title code, the word automática when TTL_METODO_BAIXA equals
		// A and manual for any other value including null, and TTL_DATA_PAG. For example, title 15
		// with method A gives Pagamento do título (15) por meio de baixa automática em, followed
		// by the date.
		callRule(this, "RegistrarMovLicenca",developmentMode,new Variant[]{
		ebfSQLField(
		variables[0],VariantPool.get( "LIC_COD" )
		),
		inputs[0],
		VariantPool.get( "SPE" ),
		
		inputs[1],
		ebfConcat(
		VariantPool.get( "Pagamento do título (" ),
		ebfSQLField(
		variables[0],VariantPool.get( "TTL_COD" )
		),
		VariantPool.get( ") por meio de baixa " ),
		(isEqual(
		ebfSQLField(
		variables[0],VariantPool.get( "TTL_METODO_BAIXA" )
		),VariantPool.get( "A" )
		).getBoolean() ? ( VariantPool.get(" automática")) : (( VariantPool.get(" manual")))),
		VariantPool.get( " em " ),
		ebfSQLField(
		variables[0],VariantPool.get( "TTL_DATA_PAG" )
		),
		VariantPool.get( "." )
		),
		
		ebfConcat( VariantPool.get("Processamento de SPE"),Variant.VARIANT_NULL),
		ebfSQLField(
		variables[0],VariantPool.get( "TTL_COD" )
		)

		});

		// Advancing the cursor here is what moves the loop in run to the next row; without it, the
		// same title would be registered on every pass.
		ebfSQLNext(
		variables[0]
		);
		
		return InvalidVariant.getInstance();
		}//end FlowSubRoutine1

}
