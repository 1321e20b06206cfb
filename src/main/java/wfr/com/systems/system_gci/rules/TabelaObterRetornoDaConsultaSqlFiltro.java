/*
 * Appends one search condition for a single column to a growing filter text and returns the
 * extended text, with each piece ending in And so another can follow. The column's type picks the
 * shape: data and datahora fields are turned into formatted date text, and any other type is
 * wrapped in the data source's upper-case function text. Within each branch the database name in
 * the URL chooses the quoting of spaced column names, the functions used and the LIKE form. Every
 * condition leaves a ? placeholder for a value bound later.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaObterRetornoDaConsultaSqlFiltro extends WebrunFunctions {
	public TabelaObterRetornoDaConsultaSqlFiltro(){
		super();
		init();
	}
	public TabelaObterRetornoDaConsultaSqlFiltro(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData){
		super(ruleManager,conn,client,formData);
		init();
	}


	private void init(){
		metaData.setReturnType("Letras");  
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[] {"UpperStart","UpperEnd"}; 
		inputNames = new String[] {"Campo","SQL Filtro","URL","Dado Campo","FonteDeDados"}; 
		ruleName = "Tabela - Obter Retorno da Consulta - SQL Filtro"; 
	}

  @Override
public Variant run(Variant... params) throws Exception{
checkInterrupt();
Variant[] vars = new Variant[2];
currentVariables = vars;
currentInputs = params;
		vars[0] = VariantPool.get("");
		vars[1] = VariantPool.get("");
		// upperFunctionStart and upperFunctionEnd come from the additional connection of
		// FonteDeDados and surround the column in the non-date branch; with UPPER( and ) a column
		// nome becomes UPPER( Tabela_SQL.nome).
		vars[0] = ebfMapGetObject(ebfGetConnProperties(ebfGetAditionalConnection(currentInputs[4])),VariantPool.get("upperFunctionStart"));
		vars[1] = ebfMapGetObject(ebfGetConnProperties(ebfGetAditionalConnection(currentInputs[4])),VariantPool.get("upperFunctionEnd"));
		// Date fields are compared as formatted text; other fields as upper-cased text
		if(doNothing(VariantPool.get(isEqual(ebfToLowerCase(currentInputs[3]),VariantPool.get("data")).getBoolean() || isEqual(ebfToLowerCase(currentInputs[3]),VariantPool.get("datahora")).getBoolean())).getBoolean()){
			if(ebfSearchSubstring(currentInputs[2],VariantPool.get("mysql")).getBoolean()){
				// A column name containing a space (character 32) is quoted with backticks; Campo
				// Data Nasc of type data yields DATE_FORMAT(Tabela_SQL.`Data Nasc`, '%d/%m/%Y')
				// Like ? And.
				currentInputs[1] = ebfConcat(currentInputs[1],VariantPool.get(" DATE_FORMAT(Tabela_SQL."),ebfSearchSubstring(currentInputs[0],ebfCharacter(VariantPool.get(32L))).getBoolean() ? ebfConcat(VariantPool.get("`"),currentInputs[0],VariantPool.get("`")) : currentInputs[0],isEqual(ebfToLowerCase(currentInputs[3]),VariantPool.get("data")).getBoolean() ? VariantPool.get(", '%d/%m/%Y') Like ? And ") : VariantPool.get(", '%d/%m/%Y %H:%i:%s') Like ? And "));
				return FlowConnector2(vars,currentInputs);
			}
			else if(ebfSearchSubstring(currentInputs[2],VariantPool.get("sqlserver")).getBoolean()){
				// CONVERT style 103 is day/month/year, and this form is the same for data and
				// datahora, so no time part is added here.
				currentInputs[1] = ebfConcat(currentInputs[1],VariantPool.get(" CONVERT (VARCHAR,Tabela_SQL."),ebfSearchSubstring(currentInputs[0],ebfCharacter(VariantPool.get(32L))).getBoolean() ? ebfConcat(VariantPool.get("["),currentInputs[0],VariantPool.get("]")) : currentInputs[0],VariantPool.get(", 103)  Like ? And "));
				return FlowConnector2(vars,currentInputs);
			}
			else if(doNothing(VariantPool.get(ebfSearchSubstring(currentInputs[2],VariantPool.get("oracle")).getBoolean() || ebfSearchSubstring(currentInputs[2],VariantPool.get("postgresql")).getBoolean())).getBoolean()){
				// Oracle and PostgreSQL share to_char and double-quote spaced names; returning
				// through FlowConnector3 still ends at FlowEnd1 with the extended text.
				currentInputs[1] = ebfConcat(currentInputs[1],VariantPool.get(" to_char(Tabela_SQL."),ebfSearchSubstring(currentInputs[0],ebfCharacter(VariantPool.get(32L))).getBoolean() ? ebfConcat(VariantPool.get("\""),currentInputs[0],VariantPool.get("\"")) : currentInputs[0],isEqual(ebfToLowerCase(currentInputs[3]),VariantPool.get("data")).getBoolean() ? VariantPool.get(", 'dd/MM/yyyy') Like ? AND ") : VariantPool.get(", 'dd/MM/yyyy HH24:mm:ss') Like ? AND "));
				return FlowConnector3(vars,currentInputs);
			}
			else if(ebfSearchSubstring(currentInputs[2],VariantPool.get("firebirdsql")).getBoolean()){
				// The Firebird rule receives the current filter text and the column and returns
				// the extended text, which replaces the filter whole.
				currentInputs[1] = callRule(this,"Tabela - Obter Retorno da Consulta - SQL Filtro - Firebird",developmentMode,new Variant[]{currentInputs[1],currentInputs[0]});
				return FlowConnector4(vars,currentInputs);
			}
			else if(ebfSearchSubstring(currentInputs[2],VariantPool.get("db2j")).getBoolean()){
				// For db2j the column is not quoted, even when its name contains a space.
				currentInputs[1] = ebfConcat(currentInputs[1],VariantPool.get(" VARCHAR_FORMAT(Tabela_SQL."),currentInputs[0],isEqual(ebfToLowerCase(currentInputs[3]),VariantPool.get("data")).getBoolean() ? VariantPool.get(", 'dd/MM/yyyy') Like ? And ") : VariantPool.get(", 'dd/MM/yyyy HH24:mm:ss') Like ? And "));
				return FlowEnd1(vars,currentInputs);
			}
			else{
				// A date field on a database matching none of these names yields a null result
				// instead of the filter text.
				return Variant.VARIANT_NULL;
			}
		}
		else{
			if(ebfSearchSubstring(currentInputs[2],VariantPool.get("postgresql")).getBoolean()){
				// PostgreSQL casts the column to Varchar before the upper function is applied, so
				// LIKE works on text even for non-text columns.
				currentInputs[1] = ebfConcat(currentInputs[1],VariantPool.get(" ( ( "),vars[0],VariantPool.get("Cast(Tabela_SQL."),ebfSearchSubstring(currentInputs[0],ebfCharacter(VariantPool.get(32L))).getBoolean() ? ebfConcat(VariantPool.get("\""),currentInputs[0],VariantPool.get("\"")) : currentInputs[0],VariantPool.get(" As Varchar)"),vars[1],VariantPool.get("  Like ?"),VariantPool.get(" ) ) "),VariantPool.get(" And "));
				return currentInputs[1];
			}
			else if(ebfSearchSubstring(currentInputs[2],VariantPool.get("sqlserver")).getBoolean()){
				currentInputs[1] = ebfConcat(currentInputs[1],VariantPool.get(" ( ( "),vars[0],VariantPool.get(" Tabela_SQL."),ebfSearchSubstring(currentInputs[0],ebfCharacter(VariantPool.get(32L))).getBoolean() ? ebfConcat(VariantPool.get("["),currentInputs[0],VariantPool.get("]")) : currentInputs[0],vars[1],VariantPool.get(" Like ?"),VariantPool.get(" ) )"),VariantPool.get(" And "));
				return currentInputs[1];
			}
			else if(ebfSearchSubstring(currentInputs[2],VariantPool.get("mysql")).getBoolean()){
				currentInputs[1] = ebfConcat(currentInputs[1],VariantPool.get(" ( ( "),vars[0],VariantPool.get(" Tabela_SQL."),ebfSearchSubstring(currentInputs[0],ebfCharacter(VariantPool.get(32L))).getBoolean() ? ebfConcat(VariantPool.get("`"),currentInputs[0],VariantPool.get("`")) : currentInputs[0],vars[1],VariantPool.get(" Like ?"),VariantPool.get(" ) )"),VariantPool.get(" And "));
				return currentInputs[1];
			}
			else if(doNothing(VariantPool.get(ebfSearchSubstring(currentInputs[2],VariantPool.get("firebirdsql")).getBoolean() || ebfSearchSubstring(currentInputs[2],VariantPool.get("oracle")).getBoolean())).getBoolean()){
				// Firebird and Oracle wrap the bound value in % wildcards inside the SQL, so it
				// matches anywhere in the column; the other branches bind ? as is, so any
				// wildcards have to be in the value itself.
				currentInputs[1] = ebfConcat(currentInputs[1],VariantPool.get(" ( ( "),vars[0],VariantPool.get(" Tabela_SQL."),ebfSearchSubstring(currentInputs[0],ebfCharacter(VariantPool.get(32L))).getBoolean() ? ebfConcat(VariantPool.get("\""),currentInputs[0],VariantPool.get("\"")) : currentInputs[0],vars[1],VariantPool.get(" Like '%' || ? || '%'"),VariantPool.get(" ) )"),VariantPool.get(" And "));
				return currentInputs[1];
			}
			else{
				// Any other database gets the generic form: double-quoted spaced names and plain
				// Like ?.
				currentInputs[1] = ebfConcat(currentInputs[1],VariantPool.get(" ( ( "),vars[0],VariantPool.get(" Tabela_SQL."),ebfSearchSubstring(currentInputs[0],ebfCharacter(VariantPool.get(32L))).getBoolean() ? ebfConcat(VariantPool.get("\""),currentInputs[0],VariantPool.get("\"")) : currentInputs[0],vars[1],VariantPool.get(" Like ?"),VariantPool.get(" ) )"),VariantPool.get(" And "));
				return currentInputs[1];
			}
		}
  }

	/**
	 * FlowConnector2, 3 and 4 only forward to the next step, so every date branch that returns
	 * through them ends at FlowEnd1.
	 */
	protected Variant FlowConnector2(Variant[] vars, Variant[] params) throws Exception{
		return FlowConnector3(vars,params);
	}

	protected Variant FlowConnector3(Variant[] vars, Variant[] params) throws Exception{
		return FlowConnector4(vars,params);
	}

	protected Variant FlowConnector4(Variant[] vars, Variant[] params) throws Exception{
		return FlowEnd1(vars,params);
	}

	/**
	 * params is the same array run stored in currentInputs, so params[1] is the filter text just
	 * extended.
	 */
	protected Variant FlowEnd1(Variant[] vars, Variant[] params) throws Exception{
		return params[1];
	}
}
