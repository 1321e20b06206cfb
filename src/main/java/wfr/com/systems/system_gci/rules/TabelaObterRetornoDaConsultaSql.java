/*
 * Turns a query into a paged query for the database named in the connection URL and returns the
 * rewritten SQL text. The URL is searched for sqlserver, then postgresql or mysql, then oracle,
 * then firebirdsql, and the first match picks the paging syntax. A URL with none of these returns
 * the SQL unchanged. The SQL Server and Oracle forms wrap the query in an outer select whose
 * column list comes from the Concatenar Lista rule. The SQL Server form also orders its row
 * numbers, either by a clause moved out of the query through the MS SQL rule or by the first field
 * in the list.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class TabelaObterRetornoDaConsultaSql extends WebrunFunctions {
	public TabelaObterRetornoDaConsultaSql(){
		super();
		init();
	}
	public TabelaObterRetornoDaConsultaSql(WFRRuleManager ruleManager, DBConnection conn, WFRRuleClient client, WFRFormData formData){
		super(ruleManager,conn,client,formData);
		init();
	}


	private void init(){
		// The parameter types are registered in the same order as inputNames, so run reads index 0
		// as the URL, 1 as the field list, 2 as the offset, 3 as the limit and 4 as the SQL.
		metaData.setReturnType("Letras");  
		metaData.add("Letras");
		metaData.add("Variante");
		metaData.add("Inteiro");
		metaData.add("Inteiro");
		metaData.add("Letras");
		variableNames = new String[] {"Order By","Texto Campos do SQL"}; 
		inputNames = new String[] {"URL","Campos do SQL","Offset","Limit","SQL"}; 
		ruleName = "Tabela - Obter Retorno da Consulta - SQL"; 
	}

  @Override
public Variant run(Variant... params) throws Exception{
checkInterrupt();
Variant[] vars = new Variant[2];
currentVariables = vars;
currentInputs = params;
		vars[0] = VariantPool.get("");
		vars[1] = VariantPool.get("");
		// Pagination syntax depends on the database type found in the connection URL
		if(ebfSearchSubstring(currentInputs[0],VariantPool.get("sqlserver")).getBoolean()){
			if(ebfSearchSubstring(currentInputs[4],VariantPool.get("/*ORDER_ADD*/")).getBoolean()){
				vars[0] = ebfSubstring(currentInputs[4],ebfLastIndexOf(currentInputs[4],VariantPool.get("Order By")),oprSubtract(ebfIndexOf(currentInputs[4],VariantPool.get("/*ORDER_ADD*/")),ebfLastIndexOf(currentInputs[4],VariantPool.get("Order By"))));
				// Start and length are computed from the SQL before this assignment, so the span
				// removed is exactly the one copied into vars[0] just above.
				currentInputs[4] = ebfRemoveSubstring(currentInputs[4],ebfLastIndexOf(currentInputs[4],VariantPool.get("Order By")),oprSubtract(ebfIndexOf(currentInputs[4],VariantPool.get("/*ORDER_ADD*/")),ebfLastIndexOf(currentInputs[4],VariantPool.get("Order By"))));
				vars[0] = callRule(this,"Tabela - Obter Retorno da Consulta - SQL - MS SQL",developmentMode,new Variant[]{vars[0],currentInputs[1]});
				// The row number becomes an extra column, Tabela_RowNum, which the outer query
				// filters on; the outer select lists the joined field names rather than every
				// column.
				currentInputs[4] = ebfReplace(currentInputs[4],VariantPool.get("Select"),ebfConcat(VariantPool.get("Select ROW_NUMBER() OVER("),vars[0],VariantPool.get(") As Tabela_RowNum, ")));
				vars[1] = callRule(this,"Tabela - Obter Retorno da Consulta - SQL - Concatenar Lista",developmentMode,new Variant[]{currentInputs[1]});
				// Rows are numbered from 1, so the window runs from offset+1 to offset+limit:
				// offset 20 and limit 10 give Between 21 And 30.
				currentInputs[4] = ebfConcat(VariantPool.get("Select "),vars[1],VariantPool.get(" From ("),currentInputs[4],VariantPool.get(") Tabela_MSSQL Where Tabela_MSSQL.Tabela_RowNum Between "),oprAdd(currentInputs[2],VariantPool.get(1L)),VariantPool.get(" And "),oprAdd(currentInputs[2],currentInputs[3]));
				return currentInputs[4];
			}
			else{
				// Without the marker, the ordering defaults to the first element of the first
				// entry in the field list, for example Order By id when that entry starts with id.
				vars[0] = ebfConcat(VariantPool.get("Order By "),ebfGetElementFromList(ebfGetElementFromList(currentInputs[1],VariantPool.get(1L)),VariantPool.get(1L)));
				currentInputs[4] = ebfReplace(currentInputs[4],VariantPool.get("Select"),ebfConcat(VariantPool.get("Select ROW_NUMBER() OVER("),vars[0],VariantPool.get(") As Tabela_RowNum, ")));
				vars[1] = callRule(this,"Tabela - Obter Retorno da Consulta - SQL - Concatenar Lista",developmentMode,new Variant[]{currentInputs[1]});
				currentInputs[4] = ebfConcat(VariantPool.get("Select "),vars[1],VariantPool.get(" From ("),currentInputs[4],VariantPool.get(") Tabela_MSSQL Where Tabela_MSSQL.Tabela_RowNum Between "),oprAdd(currentInputs[2],VariantPool.get(1L)),VariantPool.get(" And "),oprAdd(currentInputs[2],currentInputs[3]));
				return currentInputs[4];
			}
		}
		else if(doNothing(VariantPool.get(ebfSearchSubstring(currentInputs[0],VariantPool.get("postgresql")).getBoolean() || ebfSearchSubstring(currentInputs[0],VariantPool.get("mysql")).getBoolean())).getBoolean()){
			// The clause is appended at the very end of the SQL: offset 20 and limit 10 add Limit
			// 10 Offset 20.
			currentInputs[4] = ebfConcat(currentInputs[4],VariantPool.get(" Limit "),currentInputs[3],VariantPool.get(" Offset "),currentInputs[2]);
			return currentInputs[4];
		}
		else if(ebfSearchSubstring(currentInputs[0],VariantPool.get("oracle")).getBoolean()){
			vars[1] = callRule(this,"Tabela - Obter Retorno da Consulta - SQL - Concatenar Lista",developmentMode,new Variant[]{currentInputs[1]});
			// ROWNUM is assigned as rows leave the inner query, so the middle level keeps rows up
			// to offset+limit and the outer level drops those below offset+1; offset 20 and limit
			// 10 keep Tabela_rnum 21 to 30.
			currentInputs[4] = ebfConcat(VariantPool.get("Select "),vars[1],VariantPool.get(" From (Select Tabela_Oracle.*, ROWNUM Tabela_rnum From ("),currentInputs[4],VariantPool.get(") Tabela_Oracle Where ROWNUM <= "),oprAdd(currentInputs[3],currentInputs[2]),VariantPool.get(") Where Tabela_rnum >="),oprAdd(currentInputs[2],VariantPool.get(1L)));
			return currentInputs[4];
		}
		else if(ebfSearchSubstring(currentInputs[0],VariantPool.get("firebirdsql")).getBoolean()){
			// Rows m To n counts from 1, so offset 20 and limit 10 append Rows 21 To 30.
			currentInputs[4] = ebfConcat(currentInputs[4],VariantPool.get(" Rows "),oprAdd(currentInputs[2],VariantPool.get(1L)),VariantPool.get(" To "),oprAdd(currentInputs[2],currentInputs[3]));
			return currentInputs[4];
		}
		// Reached only when no known database name appears in the URL; the SQL goes back without
		// paging.
		return currentInputs[4];
  }
}
