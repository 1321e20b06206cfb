/*
 * Fills the form's "fontededados" combo with data source choices. A fixed "(Conexão Principal)"
 * entry goes in first. Then one entry is added for each PRO_VALOR of a property whose name matches
 * '%Conexao%Nome%', on forms of the current system whose description matches '$_%'. Each entry
 * uses the same value as key and shown text. The rule returns null, so its only effect is the
 * combo entries.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GraficoInterfaceObterFonteDeDados extends WebrunFunctions {

    // CONSTRUTORES
    public GraficoInterfaceObterFonteDeDados() {

        super();

        init();

    }

    public GraficoInterfaceObterFonteDeDados(WFRRuleManager manager, DBConnection con, WFRRuleClient client, WFRFormData fields) {

        super(manager, con, client, fields);

        init();

    }

    /**
     * No return type or input types are registered here, and inputNames is empty, so run reads no
     * inputs.
     */
    private void init() {

        // variaveis do historico

        variableNames = new String[] {
          "Retorno da consulta"
        };

        // nomes das variaveis de entrada

        inputNames = new String[] {
        };

        // nome da regra

        ruleName = "Gráfico - Interface - Obter Fonte de Dados";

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

      // Added before the query runs, so the main connection entry is present even when no property
      // rows match.
      ebfComboPut(VariantPool.get("fontededados"), VariantPool.get("(Conexão Principal)"), VariantPool.get("(Conexão Principal)"));

      // INICIALIZAR UMA BUSCA

      variables[0] = ebfSQLExecuteQuery("Select   FR_PROPRIEDADE.PRO_VALOR From   FR_PROPRIEDADE   Inner Join   FR_FORMULARIO On FR_PROPRIEDADE.FRM_CODIGO = FR_FORMULARIO.FRM_CODIGO   Inner Join   FR_FORMULARIO_SISTEMA On FR_FORMULARIO.FRM_CODIGO =     FR_FORMULARIO_SISTEMA.FRM_CODIGO Where (   (FR_PROPRIEDADE.PRO_NOME Like '%Conexao%Nome%') And   (FR_FORMULARIO_SISTEMA.SIS_CODIGO = ?) And   (FR_FORMULARIO.FRM_DESCRICAO Like '$_%')) /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfGetFullSystemID(), Variant.VARIANT_NULL);

      // Walks rows while ebfSQLEOF is true, adding one combo entry per row and then advancing.
      while (ebfSQLEOF(variables[0]).getBoolean().booleanValue()) {

      checkInterrupt();

      ebfComboPut(VariantPool.get("fontededados"), ebfSQLField(variables[0], VariantPool.get("PRO_VALOR")), ebfSQLField(variables[0], VariantPool.get("PRO_VALOR")));

      ebfSQLNext(variables[0]);

      }

      // Closes the query once every row has been added to the combo.
      ebfSQLClose(variables[0]);

      // Returns null, because the result of this rule is the filled combo, not a value.
      return Variant.VARIANT_NULL;

    }

  }
