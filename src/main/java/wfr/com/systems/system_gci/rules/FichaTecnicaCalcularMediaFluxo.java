/*
 * Runs the SQL given as the first input and, for each row, reads the column named by the second
 * input as XML. It takes the RANKING child of the first HEADER element under the root and averages
 * those values. Rows whose RANKING is null or empty are skipped and not counted. The result is the
 * sum divided by the counted rows, rounded to two decimals, or N/A when no row counted.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Retorna a média baseado no SQL e o campo passados.
 * 
 */
public class FichaTecnicaCalcularMediaFluxo extends WebrunFunctions {
	public FichaTecnicaCalcularMediaFluxo(){
		init();
	}

	public FichaTecnicaCalcularMediaFluxo(WFRRuleManager manager, DBConnection conn, WFRRuleClient client, WFRFormData formEnv){
		super(manager,conn,client,formEnv);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames=new String[] {"Tabela", "Cont", "Ranking", "Total geral", "ResultSet", "Referencia XML", "Raiz XML"};
		inputNames=new String[] {"SQL", "Campo"};
		ruleName="Ficha Técnica - Calcular Media Fluxo";
	}

	public Variant run(Variant... inputParameters) throws Exception {
		checkInterrupt();
		Variant[] vars=new Variant[7];
		currentVariables=vars;
		currentInputs=inputParameters;
		
		vars[0]=VariantPool.get((Object)null);	// rs
		vars[1]=VariantPool.get(0L);			// cont
		vars[2]=VariantPool.get("");			// ranking
		vars[3]=VariantPool.get(0D);			// total
		vars[4]=VariantPool.get("");			// xmlRanking
		vars[5]=VariantPool.get((Object)null);	// xmlRef
		vars[6]=VariantPool.get((Object)null);	// xmlRaiz
		//----------------
		vars[1]=VariantPool.get(0L);
		vars[0] = ebfSQLDynamicQuery(inputParameters[0],Variant.VARIANT_NULL,Variant.VARIANT_NULL,Variant.VARIANT_NULL);
		// The loop moves the cursor itself on both paths; the skip branch must call ebfSQLNext
		// before continue or it would read the same row again.
		while(ebfSQLEOF(vars[0]).getBoolean()){
			checkInterrupt();
			vars[4] = ebfTrim(ebfSQLField(vars[0],inputParameters[1]));

			vars[5] = ebfXMLOpen(vars[4]);
			vars[6] = ebfXMLGetRoot(vars[5]);
			// List positions start at 1, so index 1 is the first HEADER child found under the
			// root.
			vars[2] = ebfXMLGetElementValue(ebfXMLGetChildElement(ebfGetElementFromList(ebfXMLGetChildrenElement(vars[6],VariantPool.get("HEADER")),VariantPool.get(1L)),VariantPool.get("RANKING"),Variant.VARIANT_NULL));

			if (isNullOrEmpty(vars[2]).getBoolean()) {
				ebfSQLNext(vars[0]);
				continue;
			}

			vars[1]=oprAdd(vars[1],VariantPool.get(1L));
			// Each RANKING is converted to double before being added; rankings 8.5 and 9 over two
			// counted rows give 17.5 / 2 = 8.75.
			vars[3]=oprAdd(toDouble(vars[2]),vars[3]);
			ebfSQLNext(vars[0]);
		}
		// A count of zero means no row gave a ranking, and returning here also keeps the division
		// below from dividing by zero.
		if(isMinorOrEqual(vars[1],VariantPool.get(0L)).getBoolean()){
			return VariantPool.get("N/A");
		}else{
			return ebfArredondaDecimal(toDouble(oprDivide(vars[3],vars[1])),VariantPool.get(2L));
		}
	}

	/**
	 * Moves the result set held in vars[0] one row forward and returns the InvalidVariant marker
	 * instead of a value.
	 */
	protected Variant advanceCursor(Variant[] vars,Variant[] params) throws Exception{
		ebfSQLNext(vars[0]);
		return InvalidVariant.getInstance();
	}
}
