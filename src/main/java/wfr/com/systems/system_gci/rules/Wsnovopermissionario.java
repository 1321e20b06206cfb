/*
 * Handles a REST request that registers a new person from a URL-encoded JSON body. run sets JSON
 * and CORS headers, decodes the body, strips punctuation from DOC and checks EMAIL, DOC and NOME.
 * It then queries for existing records and the e-mail config flag before inserting into
 * CGI_PESSOA. FlowExpression3 then re-reads the new row, calls the QR code and validation e-mail
 * rules, and builds the reply. The Flow methods share the vars array created in run, so slot
 * numbers must match the order in variableNames.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsnovopermissionario extends WebrunFunctions {

   public Wsnovopermissionario() {
      init();
   }

   public Wsnovopermissionario( WFRRuleManager rulemanager , DBConnection connection , WFRRuleClient ruleclientdata , WFRFormData formclientdata ) {
      super(rulemanager,connection,ruleclientdata,formclientdata);
      init();
   }

   /**
    * Sets the eight variable names whose positions are the vars indices used below; the rule takes
    * no inputs and returns text.
    */
   private void init() {
      metaData.setReturnType( "Letras" );
      variableNames = new String[] {"Json Entrada","Tabela","tag","Retorno","Corpo","Retorno Enviar Email","Documento","Retorno Ws"};
      inputNames = new String[] {};
      ruleName="WsNovoPermissionario";
   } 

 public Variant run( Variant... varInputs ) throws Exception { 
   checkInterrupt();
   // Size must stay 8 to match variableNames, since the Flow methods index slots 0, 1, 3, 5 and 7
   // directly.
   currentVariables = new Variant[8];
   currentInputs = varInputs;
   Variant[] vars = currentVariables;
   vars[0] = VariantPool.get((Object) null);
   vars[1] = VariantPool.get((Object) null);
   vars[2] = VariantPool.get("");
   vars[3] = VariantPool.get("");
   vars[4] = VariantPool.get("");
   vars[5] = VariantPool.get("");
   vars[6] = VariantPool.get("");
   vars[7] = VariantPool.get("");
   // Headers are set before any return, so error replies carry them too.
   ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
   ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
   ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));
   vars[4] = ebfRestGetBodyContent();
   // A null or empty body ends here with an error, before any decoding or parsing.
   if (isNullOrEmpty(vars[4]).getBoolean()) { 
      vars[7] = VariantPool.get("{\"erro\":\"Dados não informados\"}");
      return FlowEnd1(vars, varInputs);
   }
   // The body is URL-decoded as UTF-8 first, so a form-encoded payload is parsed as plain JSON.
   vars[0] = ebfCreateObjectJSON(ebfURLDecoder(vars[4], VariantPool.get("UTF-8")));
   // Strip the punctuation from the CPF/CNPJ document number
   vars[0] = ebfUpdateValueObjectJson(vars[0], VariantPool.get("DOC"), ebfReplaceAll(ebfReplaceAll(ebfReplaceAll(ebfGetValueObjectJson(vars[0], VariantPool.get("DOC")), VariantPool.get("."), VariantPool.get("")), VariantPool.get("-"), VariantPool.get("")), VariantPool.get("/"), VariantPool.get("")));
   // A body without an EMAIL key gets "Dados Inválidos" directly, while a present but empty EMAIL
   // reaches the same message through FlowConnector3.
   if (ebfJSONExistsKey(vars[0], VariantPool.get("EMAIL")).getBoolean()) { 
      if (isNullOrEmpty(ebfGetValueObjectJson(ebfCreateObjectJSON(vars[0]), VariantPool.get("EMAIL"))).getBoolean()) { 
         return FlowConnector3(vars, varInputs);
      } else {
         // The check runs on the stripped value, so a DOC made only of punctuation, such as ".-/",
         // counts as empty.
         if (isNullOrEmpty(ebfGetValueObjectJson(vars[0], VariantPool.get("DOC"))).getBoolean()) { 
            return FlowConnector2(vars, varInputs);
         } else {
            if (isNullOrEmpty(ebfGetValueObjectJson(vars[0], VariantPool.get("NOME"))).getBoolean()) { 
               return FlowConnector2(vars, varInputs);
            } else {
               // Look up existing people by e-mail and document, plus whether e-mail sending is enabled
               vars[1] = ebfSQLExecuteQuery("select\n(select VS_CGI_PESSOA.PES_COD from VS_CGI_PESSOA WHERE upper(VS_CGI_PESSOA.PES_EMAIL) = upper(?)) AS cod_pes_email,\n(select VS_CGI_PESSOA.PES_COD from VS_CGI_PESSOA WHERE VS_CGI_PESSOA.PES_DOCUMENTO = ?) AS cod_pes_doc,\n(Select CGI_CONFIG.CFG_EMAIL_ATIVO FROM CGI_CONFIG) as cfg_email_ativo,\nGETDATE() AS data_consulta;",2,ebfGetValueObjectJson(vars[0], VariantPool.get("EMAIL")), ebfGetValueObjectJson(vars[0], VariantPool.get("DOC")),Variant.VARIANT_NULL);
               // Registration happens only when CGI_CONFIG reports "S"; otherwise the reply is a
               // service-unavailable error stamped with the query's GETDATE value.
               if (isEqual(ebfSQLField(vars[1], VariantPool.get("cfg_email_ativo")), VariantPool.get("S")).getBoolean()) { 
                  // Goes ahead only when both lookups are empty: the upper() comparison finds
                  // e-mails regardless of case, and the document must match the stripped DOC
                  // exactly.
                  if(doNothing(VariantPool.get(isNullOrEmpty(ebfSQLField(vars[1], VariantPool.get("cod_pes_email"))).getBoolean() && isNullOrEmpty(ebfSQLField(vars[1], VariantPool.get("cod_pes_doc"))).getBoolean())).getBoolean()) { 
                     // TIPO "F" puts DOC into PES_CPF; any other TIPO, including a missing one,
                     // puts it into PES_CNPJ. Both inserts mark the person active and a
                     // permissionario, not an agent.
                     if (isEqual(ebfGetValueObjectJson(vars[0], VariantPool.get("TIPO")), VariantPool.get("F")).getBoolean()) { 
                        ebfSQLExecuteUpdate("INSERT INTO CGI_PESSOA (PES_NOME, PES_CPF, PES_CELULAR1, PES_CELULAR2, PES_EMAIL, PES_ATIVO, PES_TIPO, PES_PERMISSIONARIO, PES_AGENTE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", 9,ebfGetValueObjectJson(vars[0], VariantPool.get("NOME")), ebfGetValueObjectJson(vars[0], VariantPool.get("DOC")), ebfGetValueObjectJson(vars[0], VariantPool.get("CELULAR1")), ebfGetValueObjectJson(vars[0], VariantPool.get("CELULAR2")), ebfGetValueObjectJson(vars[0], VariantPool.get("EMAIL")), VariantPool.get("S"), ebfGetValueObjectJson(vars[0], VariantPool.get("TIPO")), VariantPool.get("S"), VariantPool.get("N"),Variant.VARIANT_NULL);
                        return FlowExpression3(vars, varInputs);
                     } else {
                        ebfSQLExecuteUpdate("INSERT INTO CGI_PESSOA (PES_NOME, PES_CELULAR1, PES_CELULAR2, PES_EMAIL, PES_ATIVO, PES_CNPJ, PES_TIPO, PES_PERMISSIONARIO, PES_AGENTE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", 9,ebfGetValueObjectJson(vars[0], VariantPool.get("NOME")), ebfGetValueObjectJson(vars[0], VariantPool.get("CELULAR1")), ebfGetValueObjectJson(vars[0], VariantPool.get("CELULAR2")), ebfGetValueObjectJson(vars[0], VariantPool.get("EMAIL")), VariantPool.get("S"), ebfGetValueObjectJson(vars[0], VariantPool.get("DOC")), ebfGetValueObjectJson(vars[0], VariantPool.get("TIPO")), VariantPool.get("S"), VariantPool.get("N"),Variant.VARIANT_NULL);
                        return FlowExpression3(vars, varInputs);
                     }
                  } else {
                     // Returns directly rather than through FlowEnd1, with the query time added to
                     // the duplicate error.
                     vars[7] = ebfConcat(VariantPool.get("{\"erro\":\"Já existe um registro com os dados informados\", \"data_consulta\":\""), ebfSQLField(vars[1], VariantPool.get("data_consulta")), VariantPool.get("\"}"));
                     return vars[7];
                  }
               } else {
                  vars[7] = ebfConcat(VariantPool.get("{\"erro\":\"Serviço temporariamente indisponível. Tente novamente mais tarde.\", \"data_consulta\":\""), ebfSQLField(vars[1], VariantPool.get("data_consulta")), VariantPool.get("\"}"));
                  return vars[7];
               }
            }
         }
      }
   } else {
      vars[7] = VariantPool.get("{\"erro\":\"Dados Inválidos\"}");
      return FlowEnd1(vars, varInputs);
   }
 }

 /**
  * Final step of the success path, returning the reply built in FlowExpression3.
  */
 protected Variant FlowEnd7( Variant[] vars, Variant[] varInputs ) throws Exception { 
   return vars[5];
 }

 protected Variant FlowExpression3( Variant[] vars, Variant[] varInputs ) throws Exception { 
   // Finds the just-inserted person by e-mail with plain equality, unlike the upper() check used
   // for duplicates.
   vars[1] = ebfSQLExecuteQuery("Select   VS_CGI_PESSOA.PES_COD,   VS_CGI_PESSOA.PES_EMAIL From   VS_CGI_PESSOA Where   VS_CGI_PESSOA.PES_EMAIL = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",1,ebfGetValueObjectJson(vars[0], VariantPool.get("EMAIL")),Variant.VARIANT_NULL);
   // Generates the person's QR code with mode "M"; the rule's return value is not used.
   callRule(this,"GerarQRCodePessoa",developmentMode, new Variant[] {ebfSQLField(vars[1], VariantPool.get("PES_COD")), VariantPool.get("M")});
   vars[3] = callRule(this,"WsEnviarCodValidEmail",developmentMode, new Variant[] {ebfSQLField(vars[1], VariantPool.get("PES_EMAIL"))});
   // The e-mail rule reports success by returning JSON whose "erro" field is "ok".
   if (isEqual(ebfGetValueObjectJson(ebfCreateObjectJSON(vars[3]), VariantPool.get("erro")), VariantPool.get("ok")).getBoolean()) { 
      vars[5] = ebfConcat(VariantPool.get("{\"result\":\"Cadastro efetuado com sucesso. Verifique sua caixa de email\", \"pes_cod\":\""), ebfSQLField(vars[1], VariantPool.get("PES_COD")), VariantPool.get("\"}"));
      return FlowEnd7(vars, varInputs);
   } else {
      // On failure, the e-mail rule's own response is returned unchanged.
      vars[5] = vars[3];
      return FlowEnd7(vars, varInputs);
   }
 }

 /**
  * Reached when DOC or NOME is empty; forwards to the shared invalid-data reply.
  */
 protected Variant FlowConnector2( Variant[] vars, Variant[] varInputs ) throws Exception { 
    return FlowConnector3(vars, varInputs);
 }

 /**
  * Common end for empty-field cases, producing the same message as a missing EMAIL key.
  */
 protected Variant FlowConnector3( Variant[] vars, Variant[] varInputs ) throws Exception { 
    vars[7] = VariantPool.get("{\"erro\":\"Dados Inválidos\"}");
    return FlowEnd1(vars, varInputs);
 }

 /**
  * Returns the error slot filled by whichever branch led here.
  */
 protected Variant FlowEnd1( Variant[] vars, Variant[] varInputs ) throws Exception { 
    return vars[7];
 }

}
