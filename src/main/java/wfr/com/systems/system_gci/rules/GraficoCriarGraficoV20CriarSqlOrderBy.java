/*
 * Splits an SQL text at its last "order by", matched without regard to case, and returns a list of
 * two values: the text before that clause and the text after it. Both parts are found by searching
 * a lowercase copy of the one input.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GraficoCriarGraficoV20CriarSqlOrderBy extends WebrunFunctions {

    // CONSTRUTORES
    public GraficoCriarGraficoV20CriarSqlOrderBy() {

        super();

        init();

    }

    public GraficoCriarGraficoV20CriarSqlOrderBy(WFRRuleManager manager, DBConnection con, WFRRuleClient client, WFRFormData fields) {

        super(manager, con, client, fields);

        init();

    }

    private void init() {

        metaData.setReturnType("Variante");

        // tipos das variaveis de entrada
        metaData.add("Letras");

        // The two working variable names follow the order of the variables array that run
        // allocates.
        variableNames = new String[] {
        "SQL Inicial",
        "SQL Final"
        };

        // nomes das variaveis de entrada

        inputNames = new String[] {
        "SQL"
        };

        // nome da regra

        ruleName = "Gráfico - Criar Gráfico v2.0 - Criar SQL - Order By";

    }

    @Override
    public Variant run(Variant ... in) throws Exception {

      checkInterrupt();

      // criar variaveis

      Variant variables[] = new Variant[2];

      this.currentVariables = variables;

      this.currentInputs = in;

      // inicializar variaveis

      variables[0] = VariantPool.get("");
      variables[1] = VariantPool.get("");

      // SUBSTRING: Pegar parte de uma string

      variables[0] = ebfSubstring(in[0], VariantPool.get(1L), oprSubtract(ebfLastIndexOf(ebfToLowerCase(in[0]), VariantPool.get("order by")), VariantPool.get(1.)));

      // SUBSTRING INVERSA: retorna a parte de uma string inversamente

      variables[1] = ebfSubstringInverse(in[0], ebfLength(ebfSubstring(in[0], oprAdd(ebfLastIndexOf(ebfToLowerCase(in[0]), VariantPool.get("order by")), VariantPool.get(9.)), ebfLength(in[0]))));

      // Returns the head first and the text after the clause second.
      return ebfListParamsCreate(variables[0], variables[1]);

    }

  }
