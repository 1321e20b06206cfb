/*
 * Activates a legacy licence. It copies the legacy sequence into LIC_SEQ and generates QR codes
 * for the permit holder and for the licence. It then registers an LDF movement and hands that
 * movement code to the rule "LEGADO - Gerar titulo e enviar DAM", whose result it returns. The
 * calls run strictly in this order, because each later call depends on values produced by an
 * earlier one.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public  class LegadoProcessarAtivacaoLicenca extends WebrunFunctions {
  public LegadoProcessarAtivacaoLicenca() {
    super();
    init();
  }

  public LegadoProcessarAtivacaoLicenca(WFRRuleManager parManager, DBConnection parConnection ,WFRRuleClient parClient, WFRFormData parFields) {
    super(parManager, parConnection, parClient, parFields);
    init();
  }

  private void init() {
    metaData.setReturnType( "Variante" );
    metaData.add( "Inteiro" );
    metaData.add( "Inteiro" );
    variableNames = new String[]{
      "comentario",
      "tab",
      "v_retorno",
      "v_LMV_COD"
    };
    inputNames = new String[]{
      "LIC_COD",
      "p_usuario_logado"
    }; 
    ruleName = "LEGADO - Processar Ativação Licença";
  }

  public Variant run(Variant ... parameters) throws Exception {
    checkInterrupt();
    currentVariables = new Variant[4];
    currentInputs = parameters ;
    currentVariables[0] = VariantPool.get("");
    currentVariables[1] = VariantPool.get((Object) null);
    currentVariables[2] = VariantPool.get((Object) null);
    currentVariables[3] = VariantPool.get(0L);
    // Only PES_COD_PERMISSIONARIO is read from this result, to generate the person's QR code.
    currentVariables[1] = ebfSQLExecuteQuery("Select   VS_CGI_LICENCA.LIC_COD,   VS_CGI_LICENCA.PES_COD_PERMISSIONARIO From   VS_CGI_LICENCA Where   VS_CGI_LICENCA.LIC_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, currentInputs[0], Variant.VARIANT_NULL);
    // The licence code is concatenated into the statement, e.g. 42 gives "update CGI_LICENCA set
    // LIC_SEQ = LIC_SEQ_LEGADO where CGI_LICENCA.LIC_COD = 42;".
    ebfSQLExecuteBatch(ebfConcat(VariantPool.get("update CGI_LICENCA set LIC_SEQ = LIC_SEQ_LEGADO where CGI_LICENCA.LIC_COD = "), currentInputs[0], VariantPool.get(";")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);//Atualizar sequencia legado.
    callRule(this, "GerarQRCodePessoa", developmentMode, new Variant[]{ebfSQLField(currentVariables[1], VariantPool.get("PES_COD_PERMISSIONARIO")), VariantPool.get("R")});
    // The licence QR receives the session user from ebfGetUserCode, not the p_usuario_logado
    // input.
    callRule(this, "GerarQRCodeLicenca", developmentMode, new Variant[]{currentInputs[0], VariantPool.get("R"), ebfGetUserCode()});
    // E.g. licence 42 gives "Registro de LEGADO - Protocolo: 42", which is stored as the movement
    // comment.
    currentVariables[0] = ebfConcat(VariantPool.get("Registro de LEGADO - Protocolo: "),currentInputs[0]);
    currentVariables[3] = callRule(this, "RegistrarMovLicenca", developmentMode, new Variant[]{currentInputs[0], ebfGetUserCode(), VariantPool.get("LDF"), VariantPool.get("R"), currentVariables[0], Variant.VARIANT_NULL, Variant.VARIANT_NULL});
    // Must follow the movement registration: the returned code becomes p_LMV_COD, and the title
    // rule writes the generated TTL_COD into that movement row.
    currentVariables[2] = callRule(this, "LEGADO - Gerar titulo e enviar DAM", developmentMode, new Variant[]{currentVariables[3], currentInputs[0], currentInputs[1]});
    // Returns the title rule's result: the web-service text or status JSON, or null when that rule
    // shows a warning instead.
    return currentVariables[2];
  }
}
