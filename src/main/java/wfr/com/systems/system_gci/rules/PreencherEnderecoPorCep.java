/*
 * Fills a form's address fields from a Brazilian postal code (CEP) typed by the user. run allows
 * the lookup only while the form is inserting or editing. FlowDecision1 then cleans and checks the
 * CEP, calls a public CEP web service with GET, and copies street, state key, city code and
 * district key into form components. Every path returns the null variant. Each one ends by moving
 * focus (to the CEP field on bad input, to the number field on success) or by showing a warning.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

@SuppressWarnings(value={"unused", "unchecked", "rawtypes"})
public class PreencherEnderecoPorCep extends WebrunFunctions {

    public PreencherEnderecoPorCep() {
        super();
        init();
    }
    public PreencherEnderecoPorCep(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields){
        super(manager, connection, client, fields);
        init();
    }
    
    // The order of variableNames matches the indices of the variables array built in run. Index 0
    // holds the request URL, 1 the cleaned CEP, 2 the wrapped response and 3 the parsed response
    // body.
    private void init() {
        metaData.add("Letras");
        
        variableNames = new String[]{"comando", "novo cep", "Json", "json cep", "tabela", "x"};
        inputNames = new String[]{"cep"};
        
        ruleName = "Preencher Endereço Por CEP";
    }            
    
    public Variant run(Variant... inputs) throws Exception { 
        this.checkInterrupt();

        Variant[] variables = new Variant[6];
        this.currentVariables = variables;
        this.currentInputs = inputs;

        variables[0] = VariantPool.get("");
        variables[1] = VariantPool.get("");
        variables[2] = VariantPool.get((Object)null);
        variables[3] = VariantPool.get((Object)null);
        variables[4] = VariantPool.get((Object)null);
        variables[5] = VariantPool.get("");

        
        // Insert and edit mode both lead into the same flow. In any other form state only a
        // warning is shown and no field is changed.
        if(ebfFormIsInInsertMode().getBoolean()){
            return FlowDecision1(variables, inputs);
        }
        if(ebfFormIsInEditMode().getBoolean()){
            return FlowDecision1(variables, inputs);
        }
        WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[]{VariantPool.get("NÃO EXECUTADO"), VariantPool.get("Estado deve está em INSERÇÃO ou ALTERAÇÃO"), VariantPool.get((long)5), VariantPool.get("")});
        return Variant.VARIANT_NULL;
    }
    
    protected Variant FlowDecision1(Variant[] variables, Variant[] inputs) throws Exception { 
        // An empty or null CEP just puts the cursor back in the CEP field and stops, with no
        // message.
        if(isNullOrEmpty(inputs[0]).getBoolean()){
            ebfFormSetFocus(VariantPool.get("EDTEND_CEP"));
            return Variant.VARIANT_NULL;
        }
        
        // Dashes and dots are first turned into spaces and then passed to the space-removal rule,
        // so '12345-678' reaches that rule as '12345 678'. If its result still holds a space, the
        // user is asked to correct the field.
        variables[1] = callRule(this, "remover espaços da string", developmentMode, new Variant[]{ebfReplaceAll(ebfReplaceAll(inputs[0], VariantPool.get("-"), VariantPool.get(" ")), VariantPool.get("."), VariantPool.get(" "))});
        if(ebfSearchSubstring(variables[1], VariantPool.get(" ")).getBoolean()){
            ebfFormSetFocus(VariantPool.get("EDTEND_CEP"));
            WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[]{VariantPool.get("ATENÇÃO"), VariantPool.get("Remova os espaços do campo CEP."), VariantPool.get((long)2), VariantPool.get("")});
            return Variant.VARIANT_NULL;
        }
        
        // Only a cleaned value of exactly 8 characters is looked up; anything shorter or longer
        // falls through to the eight-digit warning below.
        if(isEqual(ebfLength(variables[1]), VariantPool.get(8L)).getBoolean()){
            variables[0] = ebfConcat(VariantPool.get("https://viacep.com.br/ws/"), ebfReplaceAll(ebfReplaceAll(variables[1], VariantPool.get("-"), VariantPool.get("")), VariantPool.get("."), VariantPool.get("")), VariantPool.get("/json/"));
            // The raw response is converted from latin1 to utf-8 before parsing, so accented
            // street and district names arrive readable. The parsed object carries the status
            // under statusCode and the body text under result, which is why the body is parsed
            // again below.
            variables[2] = ebfValueChangeCharset(ebfRestCallNew(VariantPool.get("GET"), variables[0], Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL, ebfMapCreateFromList(ebfListParamsCreate(VariantPool.get("Content-Type"), VariantPool.get("application/x-www-form-urlencoded"))), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL), VariantPool.get("latin1"), VariantPool.get("utf-8"));
            variables[2] = ebfCreateObjectJSON(variables[2]);
            if(isEqual(ebfGetValueObjectJson(variables[2], VariantPool.get("statusCode")), VariantPool.get("200")).getBoolean()){
                variables[3] = ebfCreateObjectJSON(ebfGetValueObjectJson(variables[2], VariantPool.get("result")));
                variables[5] = ebfGetValueObjectJson(variables[3], VariantPool.get("logradouro"));
                ebfFormChangeComponentValue(VariantPool.get("{7E323304-B292-4EE8-95FE-A72918DBD419}"), VariantPool.get("EDTEND_LOGRADOURO"), ebfGetValueObjectJson(variables[3], VariantPool.get("logradouro")));
                // The state arrives as its abbreviation and is turned into the local UF_COD by a
                // GER_UF lookup. The city field receives the response's ibge value directly.
                ebfFormChangeComponentValue(VariantPool.get("{7E323304-B292-4EE8-95FE-A72918DBD419}"), VariantPool.get("ED_UF"), ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   GER_UF.UF_COD From   GER_UF Where   GER_UF.UF_SIGLA = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfGetValueObjectJson(variables[3], VariantPool.get("uf")), Variant.VARIANT_NULL), VariantPool.get("UF_COD")));
                ebfFormChangeComponentValue(VariantPool.get("{7E323304-B292-4EE8-95FE-A72918DBD419}"), VariantPool.get("ed_cidade"), ebfGetValueObjectJson(variables[3], VariantPool.get("ibge")));
                // Without a district name, the district lookup is skipped and focus moves straight
                // to the number field.
                if(isNullOrEmpty(ebfGetValueObjectJson(variables[3], VariantPool.get("bairro"))).getBoolean()){
                    return FlowExpression4(variables, inputs);
                }
                // The WsBairro rule receives the district name, and its result is parsed as JSON
                // so that BAI_COD can be written into the district field.
                ebfFormChangeComponentValue(VariantPool.get("{7E323304-B292-4EE8-95FE-A72918DBD419}"), VariantPool.get("EDTBAI_COD"), ebfGetValueObjectJson(ebfCreateObjectJSON(callRule(this, "WsBairro", developmentMode, new Variant[]{ebfGetValueObjectJson(variables[3], VariantPool.get("bairro"))})), VariantPool.get("BAI_COD")));
                return this.FlowExpression4(variables, inputs);
            }
            // Any status other than 200 lands here. The warning is prefixed with the nome field
            // returned by the logged-user rule.
            WFRRuleActivities.ActWarningMessage(manager, connection, client, fields, new Variant[]{ebfConcat(ebfGetValueObjectJson(callRule(this, "FUNCAO - Retonar dados do usuário logado", developmentMode, (Variant[])null), VariantPool.get("nome")), VariantPool.get(" ocorreu uma falha na comunicação com o serviço de CEP online. Tente novamente mais tarde."))});
            return Variant.VARIANT_NULL;
        }
        
        ebfFormSetFocus(VariantPool.get("EDTEND_CEP"));
        WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[]{VariantPool.get("ATENÇÃO"), VariantPool.get("O CEP deve conter 8 (oito) dígitos."), VariantPool.get((long)2), VariantPool.get("")});
        return Variant.VARIANT_NULL;
    }
    
    protected Variant FlowExpression4(Variant[] variables, Variant[] inputs) throws Exception { 
        ebfFormSetFocus(VariantPool.get("EDTEND_NUMERO"));
        return Variant.VARIANT_NULL;
    }

}
