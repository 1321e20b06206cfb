/*
 * Sends an e-mail to the recipient in the first input, with the second and third inputs as subject
 * and message, using mail server settings kept as a JSON string in the session attribute
 * confemail. run sets the response headers and returns the null variant early when the recipient
 * is empty. If the session has no configuration yet, it calls the rule CriarVarConfEmail before
 * FlowExpression4 reads the attribute. FlowExpression4 sends only when CFG_EMAIL_ATIVO equals "S",
 * and every path returns the null variant, so callers get no success or failure value.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsagendarenviaremail extends WebrunFunctions
{
  public Wsagendarenviaremail()
  {
    init();
  }

  public Wsagendarenviaremail(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData data)
  {
    super(manager, connection, client, data);
    init();
  }

  /**
   * Declares three text parameters in the order of inputNames; variableNames labels the three
   * slots of the variables array used by run and FlowExpression4.
   */
  private void init()
  {
    this.metaData.add("Letras");
    this.metaData.add("Letras");
    this.metaData.add("Letras");
    this.variableNames = new String[] { "Tabela", "senha", "json" };
    this.inputNames = new String[] { "destinatario", "assunto", "mensagem" };
    this.ruleName = "WsAgendarEnviarEmail";
  }

  @Override
  public Variant run(Variant... inputs) throws Exception
  {
    checkInterrupt();
    Variant[] variables = new Variant[3];
    this.currentVariables = variables;
    this.currentInputs = inputs;
    variables[0] = VariantPool.get((Object)null);
    variables[1] = VariantPool.get("");
    variables[2] = VariantPool.get((Object)null);
    ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
    ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
    ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
    // An empty recipient ends the rule before any session lookup, rule call or mail attempt.
    if (isNullOrEmpty(inputs[0]).getBoolean())
      return Variant.VARIANT_NULL;
    // Load the e-mail configuration into the session when it is not there yet
    if (isNullOrEmpty(ebfGetSessionAttribute(VariantPool.get("confemail"), Variant.VARIANT_TRUE)).getBoolean())
    {
      callRule(this, "CriarVarConfEmail", developmentMode, (Variant[])null);
      return FlowExpression4(variables, inputs);
    }
    return FlowExpression4(variables, inputs);
  }

  protected Variant FlowExpression4(Variant[] variables, Variant[] inputs)
    throws Exception
  {
    // Slot 2 holds the parsed configuration, read from the session again on every call rather than
    // cached.
    variables[2] = ebfCreateObjectJSON(ebfGetSessionAttribute(VariantPool.get("confemail"), Variant.VARIANT_TRUE));
    if (isEqual(ebfGetValueObjectJson(variables[2], VariantPool.get("CFG_EMAIL_ATIVO")), VariantPool.get("S")).getBoolean())
    {
      // The stored password goes through the WsCriptografia rule with the flag "D", and that
      // rule's result, not the raw stored value, is what the mail call receives.
      variables[1] = callRule(this, "WsCriptografia", developmentMode, new Variant[] { ebfGetValueObjectJson(variables[2], VariantPool.get("CFG_EMAIL_SENHA")), VariantPool.get("D") });
      // CFG_EMAIL_ENDERECO fills two argument positions; the configuration values and the
      // recipient are trimmed, while subject and message are passed unchanged.
      ebfSendAuthenticatedEmail2(ebfTrim(ebfGetValueObjectJson(variables[2], VariantPool.get("CFG_EMAIL_SERVIDOR"))), ebfTrim(ebfGetValueObjectJson(variables[2], VariantPool.get("CFG_EMAIL_PORTA"))), ebfTrim(ebfGetValueObjectJson(variables[2], VariantPool.get("CFG_EMAIL_TIPO_AUTENTIC"))), ebfTrim(ebfGetValueObjectJson(variables[2], VariantPool.get("CFG_EMAIL_ENDERECO"))), variables[1], ebfTrim(ebfGetValueObjectJson(variables[2], VariantPool.get("CFG_EMAIL_ENDERECO"))), ebfTrim(inputs[0]), inputs[1], inputs[2], Variant.VARIANT_TRUE);
      return Variant.VARIANT_NULL;
    }
    return Variant.VARIANT_NULL;
  }
}
