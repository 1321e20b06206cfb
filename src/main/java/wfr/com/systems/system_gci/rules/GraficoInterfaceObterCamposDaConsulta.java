/*
 * Takes a query text, a GUID and a data source name. It first sends the query to the browser-side
 * rule GraficoInterfaceAtualizarSeries, tagged "sql" and keyed by the GUID. It then opens the
 * query on the named additional connection and returns its column set. If opening or reading
 * fails, the exception details go to the Tratar Exceção rule and the method still returns
 * normally.
 */
package wfr.com.systems.system_gci.rules;

import java.util.ArrayList;
import java.util.List;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GraficoInterfaceObterCamposDaConsulta extends WebrunFunctions {

    // CONSTRUTORES
    public GraficoInterfaceObterCamposDaConsulta() {

        super();

        init();

    }

    public GraficoInterfaceObterCamposDaConsulta(WFRRuleManager manager, DBConnection con, WFRRuleClient client, WFRFormData fields) {

        super(manager, con, client, fields);

        init();

    }

    /**
     * Inputs arrive in the order Consulta, GUID, Fonte de Dados, so run reads them as in[0], in[1]
     * and in[2].
     */
    private void init() {

        // tipo de retorno Variante

        metaData.setReturnType("Variante");

        // tipos das variaveis de entrada
        metaData.add("Variante");
        metaData.add("Variante");
        metaData.add("Letras");

        variableNames = new String[] {
          "Tabela com os campos"
        };

        // nomes das variaveis de entrada

        inputNames = new String[] {
        "Consulta",
        "GUID",
        "Fonte de Dados"
        };

        // nome da regra

        ruleName = "Gráfico - Interface - Obter Campos da Consulta";

    }

    @Override
    public Variant run(Variant ... in) throws Exception {

      checkInterrupt();

      // criar variaveis

      Variant variables[] = new Variant[1];

      this.currentVariables = variables;

      this.currentInputs = in;

      // inicializar variaveis

      variables[0] = VariantPool.get((Object)null);

      // CHAMAR UMA REGRA DO JS

      client.callJSRule("GraficoInterfaceAtualizarSeries", fields, new Variant[] {
        in[1],
        VariantPool.get("sql"),
        in[0]
      } );

      // TRY CATCH

      try {

        // SQL_RESULTSET_GET_COLUMNS: Abrir uma instrução e extrair o conjunto de campos do result set

        variables[0] = ebfResultSetGetColumns(ebfOpenAdvancedQuery(in[0], ebfGetAditionalConnection(in[2]), Variant.VARIANT_NULL, Variant.VARIANT_NULL));

      }

      catch (Exception e) {

        // The exception object is wrapped so it can be passed as the third argument to the
        // handling rule.
        Variant param_e = VariantPool.get(e);
        List<Variant> list = null;

        // Arguments are built in the order message, cause message, exception object, matching the
        // positions the handling rule receives.
        list = new ArrayList<Variant>(4);

        list.add(VariantPool.get(e.getMessage()));

        // The cause message is passed only when a cause exists and its message is non-empty. For
        // example, a cause whose message is "" sends null in this slot.
        list.add(VariantPool.get(e.getCause() != null && e.getCause().getMessage() != null && e.getCause().getMessage().length() > 0 ? e.getCause().getMessage() : null));

        list.add(param_e);

        // CALL RULE

        callRule ( this , "Gráfico - Interface - Tratar Exceção" , isDevelopmentMode() , list);

      }

      // If the try block failed, the assignment never completed, so this is still the null set at
      // initialisation.
      return variables[0];

    }

  }
