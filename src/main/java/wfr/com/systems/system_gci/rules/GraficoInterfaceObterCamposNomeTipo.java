/*
 * Looks up properties whose names contain the given GUID followed by "_nome" or "_tipo" and
 * returns their values as a list. For a GUID "abc", the two bound LIKE patterns are "%abc_nome%"
 * and "%abc_tipo%". In standard SQL LIKE, "_" matches any single character. Each matching row's
 * PRO_VALOR is added to the list, and the query is closed before the list is returned.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GraficoInterfaceObterCamposNomeTipo extends WebrunFunctions {

    // CONSTRUTORES
    public GraficoInterfaceObterCamposNomeTipo() {

        super();

        init();

    }

    public GraficoInterfaceObterCamposNomeTipo(WFRRuleManager manager, DBConnection con, WFRRuleClient client, WFRFormData fields) {

        super(manager, con, client, fields);

        init();

    }

    private void init() {

        // tipo de retorno Variante

        metaData.setReturnType("Variante");

        // tipos das variaveis de entrada
        metaData.add("Letras");

        variableNames = new String[] {
          "Tabela",
          "Lista"
        };

        // nomes das variaveis de entrada

        inputNames = new String[] {
        "GUID"
        };

        // nome da regra

        ruleName = "Gráfico - Interface - Obter Campos (nome,tipo)";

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

      // INICIALIZAR UMA BUSCA

      variables[0] = ebfSQLExecuteQuery("Select   FR_PROPRIEDADE.PRO_NOME,   FR_PROPRIEDADE.PRO_VALOR From   FR_PROPRIEDADE Where (   (FR_PROPRIEDADE.PRO_NOME Like ?) Or   (FR_PROPRIEDADE.PRO_NOME Like ?))   /*WHERE_ADD*/ /*ORDER_NEW*/", 2, ebfConcat(VariantPool.get("%"), ebfConcat(in[0], VariantPool.get("_nome")), VariantPool.get("%")), ebfConcat(VariantPool.get("%"), ebfConcat(in[0], VariantPool.get("_tipo")), VariantPool.get("%")), Variant.VARIANT_NULL);

      // CRIAR UMA LISTA

      variables[1] = ebfListCreate();

      // The body reads a field and advances the cursor while ebfSQLEOF is true, so in this code
      // true means a current row is still available.
      while (ebfSQLEOF(variables[0]).getBoolean().booleanValue()) {

      checkInterrupt();

      // ADICIONAR UM ELEMENTO A UMA LISTA

      ebfSetElementAtList(variables[1], ebfSQLField(variables[0], VariantPool.get("PRO_VALOR")), Variant.VARIANT_NULL);

      // avançar o registro no sql

      ebfSQLNext(variables[0]);

      }

      // Closes the query only after every row has been copied into the list.
      ebfSQLClose(variables[0]);

      // The list is empty when no property name matches either pattern.
      return variables[1];

    }

  }
