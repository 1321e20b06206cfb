/*
 * Looks up one address by the code given as the rule's only input and writes its full text into
 * the lb_endereco component of one form, or writes null there. The rule itself always returns a
 * null Variant, so callers get nothing back.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public  class LegadoMostrarEnderecoLicenca extends WebrunFunctions {
  public LegadoMostrarEnderecoLicenca() {
    super();
    init();
  }

  public LegadoMostrarEnderecoLicenca(WFRRuleManager parManager, DBConnection parConnection ,WFRRuleClient parClient, WFRFormData parFields) {
    super(parManager, parConnection, parClient, parFields);
    init();
  }

  /**
   * Registers the single integer parameter that becomes currentInputs[0]; TAB is the one variable
   * slot and holds the query result.
   */
  private void init() {
    metaData.add( "Inteiro" );
    variableNames = new String[]{
      "TAB"
    };
    inputNames = new String[]{
      "END_COD"
    }; 
    ruleName = "LEGADO - Mostrar endereco licenca";
  }

  public Variant run(Variant ... parameters) throws Exception {
    checkInterrupt();
    currentVariables = new Variant[1];
    currentInputs = parameters ;
    currentVariables[0] = VariantPool.get((Object) null);
    // A parameter count of 1 binds currentInputs[0] to the single placeholder.
    currentVariables[0] = ebfSQLExecuteQuery("Select   VS_GER_ENDERECO.END_COD,   VS_GER_ENDERECO.END_ENDERECO_COMPLETO From   VS_GER_ENDERECO Where   VS_GER_ENDERECO.END_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, currentInputs[0], Variant.VARIANT_NULL);
    // When ebfSQLEOF reports true the label gets END_ENDERECO_COMPLETO; when it reports false the
    // label is set to null.
    if(ebfSQLEOF(currentVariables[0]).getBoolean()) {
      ebfFormChangeComponentValue(VariantPool.get("{3954709B-B9ED-45C9-B5DD-902F772ADA1E}"), VariantPool.get("lb_endereco"), ebfSQLField(currentVariables[0], VariantPool.get("END_ENDERECO_COMPLETO")));
    } else {
      ebfFormChangeComponentValue(VariantPool.get("{3954709B-B9ED-45C9-B5DD-902F772ADA1E}"), VariantPool.get("lb_endereco"), Variant.VARIANT_NULL);
    }
    return FlowEnd1(currentVariables, currentInputs);
  }

  /**
   * Always returns null, whichever branch ran.
   */
  protected Variant FlowEnd1(Variant[] currentVariables, Variant[] currentInputs) throws Exception {
    return Variant.VARIANT_NULL;
  }
}
