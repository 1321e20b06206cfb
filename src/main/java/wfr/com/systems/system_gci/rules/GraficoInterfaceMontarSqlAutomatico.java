package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Lists the field names of the table given in "Nome", read from FR_TABELA joined with FR_CAMPO.
 * The table name is bound to the "?" placeholder as a parameter rather than concatenated into the
 * SQL text.
 */
public class GraficoInterfaceMontarSqlAutomatico extends WebrunFunctions {

    // CONSTRUTORES
    public GraficoInterfaceMontarSqlAutomatico() {

        super();

        init();

    }

    public GraficoInterfaceMontarSqlAutomatico(WFRRuleManager manager, DBConnection con, WFRRuleClient client, WFRFormData fields) {

        super(manager, con, client, fields);

        init();

    }

    private void init() {

        // tipo de retorno Letras

        metaData.setReturnType("Letras");

        // tipos das variaveis de entrada
        metaData.add("Variante");

        variableNames = new String[] {
          "Tabela",
          "Campos"
        };

        // nomes das variaveis de entrada

        inputNames = new String[] {
        "Nome"
        };

        // nome da regra

        ruleName = "Gráfico - Interface - Montar SQL Automático";

    }

    @Override
    public Variant run(Variant ... in) throws Exception {

      checkInterrupt();

      // criar variaveis

      Variant variables[] = new Variant[2];

      this.currentVariables = variables;

      this.currentInputs = in;

      // inicializar variaveis

      variables[0] = VariantPool.get((Object)null);
      variables[1] = VariantPool.get((Object)null);

      // está vázio (teste lógico)

      if (isNullOrEmpty(in[0]).getBoolean().booleanValue()) {

        // WARNING : Mensagem de Aviso

        WFRRuleActivities.ActNewWarningMessage ( manager, connection, client, fields, new Variant[] {
          Variant.VARIANT_NULL,
          VariantPool.get("Selecione a tabela desejada!"),
          Variant.VARIANT_NULL,
          Variant.VARIANT_NULL
        } );

        // With no table chosen, the user gets a warning and the rule returns null without running
        // any query.
        return Variant.VARIANT_NULL;

      }

      // EXECUTAR UMA INSTRUÇÃO SQL DINAMICA

      variables[0] = ebfSQLDynamicQuery(VariantPool.get("Select\n  FR_TABELA.TAB_NOME,\n  FR_CAMPO.CMP_NOME\nFrom\n  FR_TABELA\n  Inner Join\n  FR_CAMPO On FR_TABELA.TAB_NOME = FR_CAMPO.TAB_NOME\nWhere\n  FR_TABELA.TAB_NOME = ?"), Variant.VARIANT_NULL, VariantPool.get("1"), ebfListParamsCreate(in[0]));

      // SQL_EOF: retornar se chegou no final da instrução sql

      while (ebfSQLEOF(variables[0]).getBoolean().booleanValue()) {

        checkInterrupt();

        // CONCATENAR: acrescentar o nome do campo

        variables[1] = ebfConcat(variables[1], ebfSQLField(variables[0], VariantPool.get("CMP_NOME")), VariantPool.get(","), ebfNewLine(VariantPool.get(1L)));

        // SQL_NEXT: Avança um registro para a conexão especificada

        ebfSQLNext(variables[0]);

      }

      // remover uma parte da string

      variables[1] = ebfRemoveSubstring(variables[1], oprSubtract(ebfLength(variables[1]), VariantPool.get(1.)), VariantPool.get(1L));

      // Each field adds its name, a comma and one line break. One character at position length
      // minus one is then removed before returning.
      return variables[1];

    }

  }
