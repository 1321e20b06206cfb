/*
 * Gathers version-history figures for the current system when a user enters, and returns them as
 * one parameter list. Each value comes from its own query on FR_VERSAO, FR_USUARIO or FR_SISTEMA.
 * The flow average is delegated to the rule that averages rankings found in rule scripts. The
 * values are kept in indexed variables and packed into the list at the end, in a fixed order the
 * caller depends on.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EstatisticasDoSistemaAoEntrarServidor extends WebrunFunctions {
   public EstatisticasDoSistemaAoEntrarServidor() {
      this.init();
   }

   public EstatisticasDoSistemaAoEntrarServidor(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields) {
      super(manager, connection, client, fields);
      this.init();
   }

   private void init() {
      this.metaData.setReturnType("Variante");
      // Names match the variables slots by index; slot 3 ends up holding the returned list, and
      // slot 6 the login used as a fallback.
      this.variableNames = new String[]{"Data da Primeira Versão", "Última Versão Salva do Sistema", "Nome do Usuário", "Lista de Retorno", "Média da Nota dos Fluxos", "Nome do Sistema", "Login do Usuário"};
      this.inputNames = new String[0];
      this.ruleName = "Estatísticas do Sistema - Ao Entrar - Servidor";
   }

   @Override
   public Variant run(Variant... inputs) throws Exception {
      this.checkInterrupt();
      Variant[] variables;
      (variables = new Variant[7])[0] = VariantPool.get((Object)null);
      variables[1] = VariantPool.get(0L);
      variables[2] = VariantPool.get("");
      variables[3] = VariantPool.get((Object)null);
      variables[4] = VariantPool.get(0.0);
      variables[5] = VariantPool.get("");
      variables[6] = VariantPool.get("");
      this.currentVariables = variables;
      this.currentInputs = inputs;
      // Ordered by VER_CODIGO ascending, so the date read is that of the lowest-coded version. An
      // empty result falls back to today's date on the next line.
      variables[0] = this.ebfSQLFieldCloseRS(this.ebfSQLExecuteQuery("Select   FR_VERSAO.VER_DATA_HORA From   FR_VERSAO  /*WHERE_NEW*/ Order By   FR_VERSAO.VER_CODIGO  /*ORDER_ADD*/", 0, Variant.VARIANT_NULL), VariantPool.get("ver_data_hora"));
      variables[0] = this.isNullOrEmpty(variables[0]).getBoolean() ? this.ebfDateToday() : variables[0];
      // Same table ordered by date descending, giving the most recent save date, with the same
      // fallback to today.
      variables[1] = this.ebfSQLFieldCloseRS(this.ebfSQLExecuteQuery("Select   FR_VERSAO.VER_DATA_HORA From   FR_VERSAO  /*WHERE_NEW*/ Order By   FR_VERSAO.VER_DATA_HORA Desc  /*ORDER_ADD*/", 0, Variant.VARIANT_NULL), VariantPool.get("ver_data_hora"));
      variables[1] = this.isNullOrEmpty(variables[1]).getBoolean() ? this.ebfDateToday() : variables[1];
      // Both user queries filter by the current user's code over that user's versions. When this
      // name comes back empty, the list-building step below substitutes the login.
      variables[2] = this.ebfSQLFieldCloseRS(this.ebfSQLExecuteQuery("Select   FR_USUARIO.USR_NOME From   FR_VERSAO   Inner Join   FR_USUARIO On FR_VERSAO.USR_CODIGO = FR_USUARIO.USR_CODIGO Where   FR_USUARIO.USR_CODIGO = ?  /*WHERE_ADD*/ Order By   FR_VERSAO.VER_DATA_HORA Desc  /*ORDER_ADD*/", 1, this.ebfGetUserCode(), Variant.VARIANT_NULL), VariantPool.get("usr_nome"));
      variables[6] = this.ebfSQLFieldCloseRS(this.ebfSQLExecuteQuery("Select   fr_usuario.usr_login From   fr_versao   Inner Join   fr_usuario On fr_versao.usr_codigo = fr_usuario.usr_codigo Where   fr_usuario.usr_codigo = ?  /*WHERE_ADD*/ Order By   fr_versao.ver_data_hora Desc  /*ORDER_ADD*/", 1, this.ebfGetUserCode(), Variant.VARIANT_NULL), VariantPool.get("usr_login"));
      // Passes the SQL that lists every rule script and the column to read from it. The called
      // rule returns a rounded average, or "N/A" when no ranking was counted.
      variables[4] = this.callRule(this, "Estatísticas do Sistema - Calcular Média dos Fluxos", this.developmentMode, new Variant[]{VariantPool.get("select reg_script from fr_regras"), VariantPool.get("reg_script")});
      variables[5] = this.ebfSQLFieldCloseRS(this.ebfSQLExecuteQuery("Select   fr_sistema.sis_descricao From   fr_sistema Where   fr_sistema.sis_codigo = ?   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, this.ebfGetFullSystemID(), Variant.VARIANT_NULL), VariantPool.get("sis_descricao"));
      // List order: first version date, last version date, user name, average, system description,
      // then a sixth entry. The sixth entry is the login when the name is empty and the system
      // description otherwise.
      variables[3] = this.ebfListParamsCreate(variables[0], variables[1], variables[2], variables[4], variables[5], this.isNullOrEmpty(variables[2]).getBoolean() ? variables[6] : variables[5]);
      return variables[3];
   }
}
