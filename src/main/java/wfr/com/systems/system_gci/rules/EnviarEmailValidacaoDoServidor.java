/*
 * Sends a validation code to the given recipient through the mail server settings stored in
 * CGI_CONFIG, and refuses when a code was generated earlier the same day less than five minutes
 * before. run loads the configuration row into variables[0]. When not blocked, it hands off to
 * FlowExpression5, which reuses that row to build the code, send the message, record the code and
 * timestamp, and show a confirmation. The code and timestamp written at the end are what the next
 * call's throttle check reads.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EnviarEmailValidacaoDoServidor extends WebrunFunctions {
   public EnviarEmailValidacaoDoServidor() {
      this.init();
   }

   public EnviarEmailValidacaoDoServidor(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
      super(manager, connection, client, fields);
      this.init();
   }

   /**
    * Declares one text input (the recipient) and a text result. variableNames labels the run-time
    * variables by index, so slot 0 holds the configuration row and slot 1 the generated code.
    */
   private void init() {
      this.metaData.setReturnType("Letras");
      this.metaData.add("Letras");
      this.variableNames = new String[]{"tabela", "cod validacao"};
      this.inputNames = new String[]{"destinatario"};
      this.ruleName = "Enviar Email Validação do Servidor";
   }

   @Override
   public Variant run(Variant... inputs) throws Exception {
      this.checkInterrupt();
      Variant[] variables;
      (variables = new Variant[2])[0] = VariantPool.get((Object)null);
      variables[1] = VariantPool.get(0L);
      this.currentVariables = variables;
      this.currentInputs = inputs;
      // MINUTOS is DateDiff from now to the stored timestamp, so it is negative for a past code: a
      // code stored 3 minutes ago gives -3. hoje tells whether that timestamp falls on today's
      // date.
      variables[0] = this.ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_COD,   CGI_CONFIG.CFG_EMAIL_ATIVO,   CGI_CONFIG.CFG_EMAIL_ATIVO_DATA,   CGI_CONFIG.CFG_EMAIL_COD_ATIVACAO,   DateDiff(minute, GetDate(), CGI_CONFIG.CFG_EMAIL_ATIVO_DATA) As MINUTOS,   Case     When Cast(CGI_CONFIG.CFG_EMAIL_ATIVO_DATA As Date) = Cast(GetDate() As Date)     Then 'S' Else 'N' End As hoje,   CGI_CONFIG.CFG_EMAIL_ENDERECO,   CGI_CONFIG.CFG_EMAIL_SERVIDOR,   CGI_CONFIG.CFG_EMAIL_PORTA,   CGI_CONFIG.CFG_EMAIL_TIPO_AUTENTIC,   CGI_CONFIG.CFG_EMAIL_SENHA From   CGI_CONFIG   /*WHERE_NEW*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL);
      // A code generated today less than 5 minutes ago blocks a new one
      if (this.isEqual(this.ebfSQLField(variables[0], VariantPool.get("hoje")), VariantPool.get("S")).getBoolean()) {
         // With -3, which is greater than -5, the user is warned and nothing is sent. A code 6
         // minutes old gives -6 and falls through to the sending path.
         if (this.isGreater(this.toLong(this.ebfSQLField(variables[0], VariantPool.get("minutos"))), VariantPool.get(-5L)).getBoolean()) {
            WFRRuleActivities.ActNewWarningMessage(this.manager, this.connection, this.client, this.fields, new Variant[]{VariantPool.get("CALMA..."), this.ebfConcat(VariantPool.get("Um código foi gerado a "), this.ebfSQLField(variables[0], VariantPool.get("minutos")), VariantPool.get(" minutos.\n\nAguarde no mínimo 5 minitos antes de gerar outro código.")), VariantPool.get(4L), Variant.VARIANT_NULL});
            return Variant.VARIANT_NULL;
         }
         // A same-day code older than the limit and a code from another day both reach the same
         // sending path, which reads the row already loaded in variables[0].
         return this.FlowExpression5(variables, inputs);
      }
      return this.FlowExpression5(variables, inputs);
   }

   protected Variant FlowExpression5(Variant[] variables, Variant[] inputs) throws Exception {
      // The code is text built from a leading 7 followed by four ebfRandom(9) results, then
      // converted to a long. With draws 3, 0, 8, 1 it is 73081, and the leading 7 keeps any zero
      // drawn first from being dropped by the conversion.
      variables[1] = this.toLong(this.ebfConcat(VariantPool.get(7L), this.ebfRandom(VariantPool.get(9L)), this.ebfRandom(VariantPool.get(9L)), this.ebfRandom(VariantPool.get(9L)), this.ebfRandom(VariantPool.get(9L))));
      // The configured address is passed twice: after server, port and authentication type, and
      // again before the trimmed recipient. The stored password goes through the WsCriptografia
      // rule with mode "D" before use. The HTML body embeds the code in bold.
      this.ebfSendAuthenticatedEmail2(this.ebfTrim(this.ebfSQLField(variables[0], VariantPool.get("CFG_EMAIL_SERVIDOR"))), this.ebfTrim(this.ebfSQLField(variables[0], VariantPool.get("CFG_EMAIL_PORTA"))), this.ebfTrim(this.ebfSQLField(variables[0], VariantPool.get("CFG_EMAIL_TIPO_AUTENTIC"))), this.ebfTrim(this.ebfSQLField(variables[0], VariantPool.get("CFG_EMAIL_ENDERECO"))), this.callRule(this, "WsCriptografia", this.developmentMode, new Variant[]{this.ebfSQLField(variables[0], VariantPool.get("CFG_EMAIL_SENHA")), VariantPool.get("D")}), this.ebfTrim(this.ebfSQLField(variables[0], VariantPool.get("CFG_EMAIL_ENDERECO"))), this.ebfTrim(inputs[0]), VariantPool.get("Validação do Serviço de Email"), this.ebfConcat(VariantPool.get("<p>Ol&aacute;,</p>\n<p>&nbsp;</p>\n<p>C&oacute;digo enviado para valida&ccedil;&atilde;o do servi&ccedil;o de email do sistema. Se estiver lendo esse documento &eacute; prova que o servi&ccedil;o est&aacute; funcionando corretamente.</p>\n<p>&nbsp;</p>\n<p>Informe o c&oacute;digo: <strong>"), variables[1], VariantPool.get("</strong> e clique em VALIDAR.&nbsp;</p>")), Variant.VARIANT_TRUE);
      // Because this runs after the send, a send that throws leaves the previous code and
      // timestamp unchanged. On success it stores the new code, stamps the current server time
      // that the throttle check compares against, and sets CFG_EMAIL_ATIVO to 'N'.
      this.ebfSQLExecuteBatch(this.ebfConcat(VariantPool.get("update cgi_config set CFG_EMAIL_COD_ATIVACAO = "), variables[1], VariantPool.get(", CFG_EMAIL_ATIVO_DATA = getdate(), CFG_EMAIL_ATIVO = 'N';")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
      WFRRuleActivities.ActNewWarningMessage(this.manager, this.connection, this.client, this.fields, new Variant[]{VariantPool.get("INFORMAÇÃO"), this.ebfConcat(VariantPool.get("Verifique a caixa de entrada ("), this.ebfSQLField(variables[0], VariantPool.get("CFG_EMAIL_ENDERECO")), VariantPool.get(") nos próximos minutos. Siga as instruções contidas no email recebido.")), VariantPool.get(5L), Variant.VARIANT_NULL});
      // "OK" marks a sent code; the throttled path returns null instead.
      return VariantPool.get("OK");
   }
}
