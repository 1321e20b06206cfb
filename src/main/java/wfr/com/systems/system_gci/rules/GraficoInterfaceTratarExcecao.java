/*
 * Handles exceptions for the chart interface rules. It is called by name from the catch block of
 * the Obter Campos da Consulta rule with a message, a cause message and the exception object. It
 * declares no inputs and returns null once the interrupt check passes.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GraficoInterfaceTratarExcecao extends WebrunFunctions {

    // CONSTRUTORES
    public GraficoInterfaceTratarExcecao() {

        super();

        init();

    }

    public GraficoInterfaceTratarExcecao(WFRRuleManager manager, DBConnection con, WFRRuleClient client, WFRFormData fields) {

        super(manager, con, client, fields);

        init();

    }

    /**
     * Both name arrays are empty, so the three values callers pass arrive in in[] without names.
     */
    private void init() {

        // variaveis do historico

        variableNames = new String[] {
        };

        // nomes das variaveis de entrada

        inputNames = new String[] {
        };

        // nome da regra

        ruleName = "Gráfico - Interface - Tratar Exceção";

    }

    @Override
    public Variant run(Variant ... in) throws Exception {

      checkInterrupt();

      // criar variaveis

      Variant variables[] = new Variant[0];

      this.currentVariables = variables;

      this.currentInputs = in;

      // Null is the only value this rule returns.
      return Variant.VARIANT_NULL;

    }

  }
