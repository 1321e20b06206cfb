/*
 * Runs a caller-supplied SQL statement on an additional database connection and returns the open
 * query result as a Variante. The first input is the SQL text and the second is the data source
 * name. The Criar SQL rule calls this rule by name, passing its own SQL, data source, label and
 * type in that order, and then reads columns and rows from the result.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GraficoCriarGraficoV20ObterDadosBanco extends WebrunFunctions {

    // CONSTRUTORES
    public GraficoCriarGraficoV20ObterDadosBanco() {

        super();

        init();

    }

    public GraficoCriarGraficoV20ObterDadosBanco(WFRRuleManager manager, DBConnection con, WFRRuleClient client, WFRFormData fields) {

        super(manager, con, client, fields);

        init();

    }

    /**
     * Registers four text inputs. Their order matches inputNames, which is the order in which run
     * reads them from in[].
     */
    private void init() {

        // tipo de retorno Variante

        metaData.setReturnType("Variante");

        // tipos das variaveis de entrada
        metaData.add("Letras");
        metaData.add("Letras");
        metaData.add("Letras");
        metaData.add("Letras");

        variableNames = new String[] {
        "Resultado"
        };

        // nomes das variaveis de entrada

        inputNames = new String[] {
        "SQL",
        "Fonte de Dados",
        "Rótulo",
        "Tipo"
        };

        // nome da regra

        ruleName = "Gráfico - Criar Gráfico v2.0 - Obter Dados (banco)";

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

      // SQL_OPEN_ADVANCED_QUERY: Abrir uma instrução avançada, como no banco de dados remoto

      variables[0] = ebfOpenAdvancedQuery(in[0], ebfGetAditionalConnection(in[1]), Variant.VARIANT_NULL, Variant.VARIANT_NULL);

      // Returns the query handle itself, not a list, so the caller can read its columns and walk
      // its rows.
      return variables[0];

    }

  }
