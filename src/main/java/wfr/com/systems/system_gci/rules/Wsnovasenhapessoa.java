/*
 * Generates a new access password for the person given by codpessoa, emails it and stores its
 * hash, answering as a JSON web service. run sets response headers, loads the person's row
 * alongside the config email settings, and refuses if the last password is under five minutes old;
 * otherwise it hands the loaded table to FlowConnector2. FlowConnector2 requires an active email
 * status and enabled email sending, then builds the password, schedules the email through the
 * WsAgendarEnviarEmail rule and updates the stored hash and timestamp. Each outcome is a JSON
 * string with status, titulo, mensagem, tempo and retorno keys.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Wsnovasenhapessoa extends WebrunFunctions {

    public Wsnovasenhapessoa() {
        super();
        init();
    }

    public Wsnovasenhapessoa(WFRRuleManager ruleManager, DBConnection dbConnection, WFRRuleClient ruleClient, WFRFormData formData) {
        super(ruleManager, dbConnection, ruleClient, formData);
        init();
    }

    /**
     * Declares the rule's signature: a Letras return, one Inteiro input named codpessoa, and five
     * variable names whose order matches the numeric indexes used in run and FlowConnector2.
     */
    private void init() {

        metaData.setReturnType("Letras");

        metaData.add("Inteiro");
        //INPUTS:
        inputNames = new String[] {"codpessoa"};

        ruleName = "WsNovaSenhaPessoa";

        //Variable Names:
        variableNames = new String[] {"Senha", "Retorno Email", "Mensagem", "Tabela", "Retorno Ws"};

    }

    @Override
    public Variant run(Variant... inputs) throws Exception {
        checkInterrupt();

        // Slots hold Senha, Retorno Email, Mensagem, Tabela and Retorno Ws in that order; every
        // variables[n] access below depends on this order.
        Variant[] variables = new Variant[5];
        currentVariables = variables;
        currentInputs = inputs;
        int variable = 0;

        variables[variable++] = VariantPool.get(""); //Senha
        variables[variable++] = VariantPool.get(""); //Retorno Email
        variables[variable++] = VariantPool.get(""); //Mensagem
        variables[variable++] = VariantPool.get((Object) null); //Tabela
        variables[variable++] = VariantPool.get(""); //Retorno Ws

        // Letters the new password is built from
        variables[0/*Senha*/] = VariantPool.get("UACGXZLVK");

        // Headers are set before any branch, so each returned JSON answer carries the content type
        // and cross-origin headers.
        ebfSetHeader(VariantPool.get("Content-Type"), VariantPool.get("application/json"));
        ebfSetHeader(VariantPool.get("Access-Control-Allow-Origin"), VariantPool.get("*"));
        ebfSetHeader(VariantPool.get("Access-Control-Allow-Methods"), VariantPool.get("GET, POST, OPTIONS"));

        // DateDiff counts minutes from now to PES_DATA_SENHA, so a password date in the past gives
        // a negative tempo. CGI_CONFIG is joined without a condition so its email settings sit
        // beside the person's fields, and the code fills the single placeholder.
        variables[3/*Tabela*/] = ebfSQLExecuteQuery("Select   DateDiff(minute, GetDate(), CGI_PESSOA.PES_DATA_SENHA) As tempo,   CGI_PESSOA.PES_NOME,   CGI_PESSOA.PES_AGENTE,   CGI_PESSOA.PES_PERMISSIONARIO,   (Select CGI_CONFIG.CFG_EMAIL_ATIVO From CGI_CONFIG) As CFG_EMAIL_ATIVO,   CGI_PESSOA.PES_EMAIL,   VS_CGI_PESSOA.PES_EMAIL_STATUS,   CGI_CONFIG.CFG_EMAIL_ENDERECO,   CGI_CONFIG.CFG_EMAIL_SERVIDOR,   CGI_CONFIG.CFG_EMAIL_SENHA,   CGI_CONFIG.CFG_EMAIL_PORTA,   CGI_CONFIG.CFG_EMAIL_TIPO_AUTENTIC,   CGI_CONFIG.CFG_EMAIL_ATIVO,   CGI_CONFIG.CFG_NOME_ENTIDADE,   CGI_CONFIG.CFG_EMAIL_LOG From   CGI_PESSOA   Inner Join   VS_CGI_PESSOA On CGI_PESSOA.PES_COD = VS_CGI_PESSOA.PES_COD,   CGI_CONFIG Where   CGI_PESSOA.PES_COD = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, inputs[0/*codpessoa*/], Variant.VARIANT_NULL);

        // A null or empty tempo, as when no password date is stored, skips the waiting check
        // entirely.
        if (isNullOrEmpty(ebfSQLField(variables[3/*Tabela*/], VariantPool.get("tempo"))).getBoolean()) {
            return FlowConnector2(variables, inputs);
        } else {
            // A password generated less than 5 minutes ago blocks a new one
            if (isGreater(toLong(ebfSQLField(variables[3/*Tabela*/], VariantPool.get("tempo"))), VariantPool.get(-5L)).getBoolean()) {
                // Example: a password made 3 minutes ago gives tempo -3, and -3 > -5, so this
                // error is returned with tempo times -1 shown as the elapsed minutes; tempo 0
                // yields the under-a-minute text instead.
                return ebfConcat(VariantPool.get("{\"status\":\"erro\", \"titulo\":\"CALMA...\", \"mensagem\":\""),ebfConcat(isEqual(oprMultiply(ebfSQLField(variables[3/*Tabela*/], VariantPool.get("tempo")),VariantPool.get(-1.0)),VariantPool.get(0L)).getBoolean()?VariantPool.get("Uma senha foi gerada a menos de um minuto. "):ebfConcat(VariantPool.get("Uma senha foi gerada a "),oprMultiply(ebfSQLField(variables[3/*Tabela*/], VariantPool.get("tempo")),VariantPool.get(-1.0)),VariantPool.get(" minutos.")),VariantPool.get(" Aguarde no mínimo 5 minitos antes de tentar novamente.")),VariantPool.get("\", \"tempo\":\"5\", \"retorno\":\""),VariantPool.get("Tempo Limite Para Reenvio"),VariantPool.get("\"}"));
            } else {
                // At -5 or earlier, such as -7, the wait has passed and generation continues.
                return FlowConnector2(variables, inputs);
            }
        }
    }

    protected Variant FlowConnector2(Variant[] variables, Variant[] inputs) throws Exception {
        // Only an ATIVO status on the person's view row lets a password be sent; any other status
        // returns the validation error naming that status.
        if (isEqual(ebfSQLField(variables[3/*Tabela*/], VariantPool.get("PES_EMAIL_STATUS")), VariantPool.get("ATIVO")).getBoolean()) {
            // CFG_EMAIL_ATIVO must be S; otherwise the email service is reported inactive and no
            // password is generated or stored.
            if (isEqual(ebfSQLField(variables[3/*Tabela*/], VariantPool.get("CFG_EMAIL_ATIVO")), VariantPool.get("S")).getBoolean()) {
                // Letter, three digits, lowercase letter, two digits, letter
                variables[0/*Senha*/] = ebfConcat(ebfSubstring(variables[0/*Senha*/],oprAdd(ebfRandom(VariantPool.get(8L)),VariantPool.get(1L)),VariantPool.get(1L)),ebfRandom(VariantPool.get(9L)),ebfRandom(VariantPool.get(9L)),ebfRandom(VariantPool.get(9L)),ebfToLowerCase(ebfSubstring(variables[0/*Senha*/],oprAdd(ebfRandom(VariantPool.get(8L)),VariantPool.get(1L)),VariantPool.get(1L))),ebfRandom(VariantPool.get(9L)),ebfRandom(VariantPool.get(9L)),ebfSubstring(variables[0/*Senha*/],oprAdd(ebfRandom(VariantPool.get(8L)),VariantPool.get(1L)),VariantPool.get(1L)));
                // The login hint depends on PES_AGENTE: S gets matrícula or email, any other value
                // gets email, CPF or CNPJ.
                variables[2/*Mensagem*/] = ebfConcat(VariantPool.get("<p>Ol&aacute; "),ebfSQLField(variables[3/*Tabela*/], VariantPool.get("PES_NOME")),VariantPool.get(",</p>\n<p>&nbsp;</p>\n<p>Uma nova senha de acesso ao SEMOP foi gerada. Para conectar use o login ("),isEqual(ebfSQLField(variables[3/*Tabela*/], VariantPool.get("PES_AGENTE")),VariantPool.get("S")).getBoolean()?VariantPool.get("matr&iacute;cula ou email"):VariantPool.get("Email, CPF ou CNPJ"),VariantPool.get(") e sua nova senha.</p>\n<p>&nbsp;</p>\n<p>Nova Senha: <strong>"),variables[0/*Senha*/],VariantPool.get("</strong></p>\n<p>&nbsp;</p>\n<p><span style=\"color: #993300;\"><strong>ATEN&Ccedil;&Atilde;O</strong></span> - Para garantir a seguran&ccedil;a &eacute; imprescind&iacute;vel que a seja alterada no primeiro acesso ao sistema.</p>"));
                // Mail goes to PES_EMAIL with a subject ending in the entity name, and is
                // scheduled before the password row is updated.
                callRule(this, "WsAgendarEnviarEmail", developmentMode, new Variant[] {ebfSQLField(variables[3/*Tabela*/], VariantPool.get("PES_EMAIL")), ebfConcat(VariantPool.get("Nova Senha de Acesso - "),ebfSQLField(variables[3/*Tabela*/], VariantPool.get("CFG_NOME_ENTIDADE"))), variables[2/*Mensagem*/]});
                // The stored value is the MD5 of codpessoa followed by the plain password, and
                // pes_data_senha is reset to now, which is the timestamp the five-minute check in
                // run reads on the next request.
                ebfSQLExecuteBatch(ebfConcat(VariantPool.get("update cgi_pessoa set pes_senha = '"),ebfTextMD5(ebfConcat(inputs[0/*codpessoa*/],variables[0/*Senha*/])),VariantPool.get("', pes_data_senha = getdate() where cgi_pessoa.pes_cod = "),toLong(inputs[0/*codpessoa*/]),VariantPool.get(";")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
                variables[4/*Retorno Ws*/] = ebfConcat(VariantPool.get("{\"status\":\"ok\", \"titulo\":\"SUCESSO\", \"mensagem\":\""),VariantPool.get("Email enviado com sucesso."),VariantPool.get("\", \"tempo\":\"4\", \"retorno\":\""),VariantPool.get("Email enviado"),VariantPool.get("\"}"));
                return variables[4/*Retorno Ws*/];
            } else {
                return ebfConcat(VariantPool.get("{\"status\":\"erro\", \"titulo\":\"INFORMAÇÃO\", \"mensagem\":\""),VariantPool.get("Serviço de transmissão de email Inativo temporariamente"),VariantPool.get("\", \"tempo\":\"5\", \"retorno\":\""),VariantPool.get("Servidor de email inativo"),VariantPool.get("\"}"));
            }
        } else {
            return ebfConcat(VariantPool.get("{\"status\":\"erro\", \"titulo\":\"ATENÇÃO\", \"mensagem\":\""),ebfConcat(VariantPool.get("O endereço de email ("),ebfSQLField(variables[3/*Tabela*/], VariantPool.get("PES_EMAIL")),VariantPool.get(") precisa ser validado. O status atual é "),ebfSQLField(variables[3/*Tabela*/], VariantPool.get("PES_EMAIL_STATUS"))),VariantPool.get("\", \"tempo\":\"5\", \"retorno\":\""),VariantPool.get("Email Não Validado"),VariantPool.get("\"}"));
        }
    }
}
