/*
 * Fills the grade_legado grid from a query stored in CGI_SELECT_LEGADO. The stored command is run
 * on the connection returned by the rule "Conexão Banco Antigo". The where text from the caller is
 * appended to that command. The comma-separated SLG_CAMPOS value sets which columns the grid
 * shows.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public  class LegadoPesquisaLegado extends WebrunFunctions {

  public LegadoPesquisaLegado() {
    super();
    init();
  }

  public LegadoPesquisaLegado(WFRRuleManager parManager, DBConnection parConnection ,WFRRuleClient parClient, WFRFormData parFields) {
    super(parManager, parConnection, parClient, parFields);
    init();
  }

  private void init() {
    // Three parameters in order: integer SLG_COD, text where, text exportar.
    metaData.add( "Inteiro" );
    metaData.add( "Letras" );
    metaData.add( "Letras" );
    variableNames = new String[] {
      "tabela sql",
      "conexao",
      "consulta",
      "lista de campos",
      "caminho arq",
      "json"
    };
    inputNames = new String[] {
      "SLG_COD",
      "where",
      "exportar"
    }; 
    ruleName = "Legado - Pesquisa Legado";
  }

  public Variant run(Variant ... currentInputs ) throws Exception {
    checkInterrupt();
    // The local array is also stored in the field so the inherited helper functions see the same
    // slots.
    Variant[] currentVariables = new Variant[6];
        this.currentVariables = currentVariables;
    this.currentInputs = currentInputs;
    currentVariables[0] = VariantPool.get((Object) null);
currentVariables[1] = VariantPool.get((Object) null);
currentVariables[2] = VariantPool.get((Object) null);
currentVariables[3] = VariantPool.get((Object) null);
currentVariables[4] = VariantPool.get("");
currentVariables[5] = VariantPool.get((Object) null);
// The connection must be obtained before the scroll query, which receives it as its connection
// argument.
currentVariables[1] = callRule(this,"Conexão Banco Antigo", developmentMode, (Variant[]) null);
currentVariables[0] = ebfSQLExecuteQuery("Select   CGI_SELECT_LEGADO.SLG_COD,   CGI_SELECT_LEGADO.SLG_COMANDO,   CGI_SELECT_LEGADO.SLG_CAMPOS From   CGI_SELECT_LEGADO Where   CGI_SELECT_LEGADO.SLG_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, currentInputs[0], Variant.VARIANT_NULL);
// Command plus a space plus the where input, e.g. "Select A, B From T" and "Where A = 1" give
// "Select A, B From T Where A = 1".
currentVariables[2] = ebfSQLDynamicScrollQuery(ebfConcat(ebfSQLField(currentVariables[0], VariantPool.get("SLG_COMANDO")),VariantPool.get(" "),currentInputs[1]), currentVariables[1], Variant.VARIANT_NULL, Variant.VARIANT_NULL);
// E.g. SLG_CAMPOS "A,B" becomes the list [A, B].
currentVariables[3] = ebfSplit(ebfSQLField(currentVariables[0], VariantPool.get("SLG_CAMPOS")),VariantPool.get(","));
// The grid receives the scroll query and the field list together.
ebfGridFill(VariantPool.get("{3FEEE46E-A8C3-4639-8EDA-92A299A771CA}"), VariantPool.get("grade_legado"), currentVariables[2], currentVariables[3]);
    return Variant.VARIANT_NULL;
  }
}
