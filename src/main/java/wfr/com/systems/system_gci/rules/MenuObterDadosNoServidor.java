/*
 * Builds the data the menu needs on the server and returns it as a five-item list: menu content,
 * user access mode, request context path, a map of menu permissions and a shortcut flag. When the
 * legacy flag is set, the menu comes from ebfXmlMenu and no permission map is built. Otherwise the
 * rule counts the user's groups and fills the map, unless the user is an administrator with no
 * group. It then runs a non-empty XML input through the 'Menu - Obter ResultMaker - Servidor'
 * rule.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuObterDadosNoServidor extends WebrunFunctions {

	public MenuObterDadosNoServidor() {
		init();
	}

	public MenuObterDadosNoServidor(WFRRuleManager manager, DBConnection dbconn, WFRRuleClient ruleclient, WFRFormData formData) {
		super(manager, dbconn, ruleclient, formData);
		init();
	}

	private void init() {
		// Return type, then the two input types in order: the legacy flag and the XML menu text.
		metaData.setReturnType("Variante");
		metaData.add("Lógico");
		metaData.add("Letras");
		variableNames = new String[]{"Tabela de Permissões","Mapa de Permissões","Quantidade de Grupos","Permissão Visível","Permissão Somente Leitura","Desabilitar Atalho"};
		inputNames = new String[]{"Menu Legado","XML Menu"};
		ruleName = "Menu - Obter Dados no Servidor";
	}

	@Override
	public Variant run(Variant ... ruleParams) throws Exception {
		checkInterrupt();
		// Six slots in the order of variableNames; each run replaces the array, so no values carry
		// over between runs.
		currentVariables = new Variant[6];
		currentInputs = ruleParams;
		currentVariables[0] = VariantPool.get((Object) null);
		currentVariables[1] = VariantPool.get((Object) null);
		currentVariables[2] = VariantPool.get(0L);
		currentVariables[3] = VariantPool.get("");
		currentVariables[4] = VariantPool.get("");
		currentVariables[5] = VariantPool.get(false);
		// Holds false when the system constant 'avancadas:DesabilitarAtalhos' equals 1 and true
		// otherwise; it becomes the last item of the returned list.
		currentVariables[5] = isEqual(ebfGetSystemConstant(VariantPool.get("avancadas:DesabilitarAtalhos")), VariantPool.get(1L)).getBoolean() ? Variant.VARIANT_FALSE : Variant.VARIANT_TRUE;
		// Legacy path: the XML input is replaced by ebfXmlMenu's result and the rule ends at once,
		// so the permission map in slot 1 stays null.
		if (toBoolean(ruleParams[0]).getBoolean()) {
			ruleParams[1] = ebfXmlMenu();
			return FlowEnd2(currentVariables, ruleParams);
		}
		// The map is created before the administrator check, so the skip path returns an empty map
		// rather than null.
		currentVariables[1] = ebfMapCreateObject();
		// Number of the user's groups in the current system; the permission query below reuses it
		// as its count filter.
		currentVariables[2] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   count(*) As quantidade From   fr_usuario_grupo Where (   (fr_usuario_grupo.usr_codigo = ?) And   (fr_usuario_grupo.sis_codigo = ?))", 2, ebfGetUserCode(), ebfGetSystemID(), Variant.VARIANT_NULL), VariantPool.get("quantidade"));
		// Administrators without any group skip the permission lookup
		if (doNothing(VariantPool.get((isEqual(ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   fr_usuario.usr_administrador From   fr_usuario Where   (fr_usuario.usr_codigo = ?)", 1, ebfGetUserCode(), Variant.VARIANT_NULL), VariantPool.get("usr_administrador")), VariantPool.get("S")).getBoolean() && isEqual(currentVariables[2], VariantPool.get(0L)).getBoolean()))).getBoolean()) {
			return FlowDecision4(currentVariables, ruleParams);
		}
		// Keeps only menus whose joined permission rows number exactly the user's group count. For
		// example, a user in 3 groups gets a menu with permission rows in all 3 (count 3), but not
		// one present in only 2.
		currentVariables[0] = ebfSQLExecuteQuery("Select   fr_permissao.mnu_codigo,   count(*) As quantidade From   fr_usuario_grupo   Inner Join   fr_permissao On (fr_permissao.grp_codigo = fr_usuario_grupo.grp_codigo) Where (   (fr_usuario_grupo.usr_codigo = ?) And   (fr_usuario_grupo.sis_codigo = ?))  Group By   fr_permissao.mnu_codigo Having   (fr_permissao.mnu_codigo Is Not Null) And (count(*) = ?)", 3, ebfGetUserCode(), ebfGetSystemID(), currentVariables[2], Variant.VARIANT_NULL);
		// Loops while ebfSQLEOF returns true, the same test the forms rule uses before turning
		// rows into a list; ebfSQLNext at the end of each pass moves the cursor on.
		while (ebfSQLEOF(currentVariables[0]).getBoolean()) {
			checkInterrupt();
			// The query matches only rows flagged 'S', so the value is 'S' when any of the user's
			// groups lets this menu be seen.
			currentVariables[3] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   FR_PERMISSAO.PER_VISUALIZAR From   FR_USUARIO_GRUPO   Inner Join   FR_PERMISSAO On (FR_PERMISSAO.GRP_CODIGO = FR_USUARIO_GRUPO.GRP_CODIGO) Where (   (FR_PERMISSAO.PER_VISUALIZAR = 'S') And   (FR_PERMISSAO.MNU_CODIGO = ?) And   (FR_USUARIO_GRUPO.USR_CODIGO = ?) And   (FR_USUARIO_GRUPO.SIS_CODIGO = ?))", 3, ebfSQLField(currentVariables[0], VariantPool.get("mnu_codigo")), ebfGetUserCode(), ebfGetSystemID(), Variant.VARIANT_NULL), VariantPool.get("per_visualizar"));
			currentVariables[4] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   FR_PERMISSAO.PER_HABILITADO From   FR_USUARIO_GRUPO   Inner Join   FR_PERMISSAO On (FR_PERMISSAO.GRP_CODIGO = FR_USUARIO_GRUPO.GRP_CODIGO) Where (   (FR_PERMISSAO.PER_HABILITADO = 'S') And   (FR_PERMISSAO.MNU_CODIGO = ?) And   (FR_USUARIO_GRUPO.USR_CODIGO = ?) And   (FR_USUARIO_GRUPO.SIS_CODIGO = ?))", 3, ebfSQLField(currentVariables[0], VariantPool.get("mnu_codigo")), ebfGetUserCode(), ebfGetSystemID(), Variant.VARIANT_NULL), VariantPool.get("per_habilitado"));
			// Map entry: menu code -> [visible flag, per_habilitado flag].
			ebfMapAddObject(currentVariables[1], ebfSQLField(currentVariables[0], VariantPool.get("mnu_codigo")), ebfListParamsCreate(currentVariables[3], currentVariables[4]));
			ebfSQLNext(currentVariables[0]);
		}
		// Closes the outer result set; each inner query is already closed by ebfSQLFieldCloseRS.
		ebfSQLClose(currentVariables[0]);
		return FlowDecision4(currentVariables, ruleParams);
	}
	protected Variant FlowDecision4(Variant[] currentVariables, Variant[] ruleParams) throws Exception {
		// An empty XML input skips decoding and is returned as is.
		if (isNullOrEmpty(ruleParams[1]).getBoolean()) {
			return FlowEnd2(currentVariables, ruleParams);
		}
		// Decodes the XML input through the rule named 'Menu - Obter ResultMaker - Servidor' and
		// stores the text back into the input slot.
		ruleParams[1] = callRule(this, "Menu - Obter ResultMaker - Servidor", developmentMode, new Variant[] { ruleParams[1]});
		return FlowEnd2(currentVariables, ruleParams);
	}
	protected Variant FlowEnd2(Variant[] currentVariables, Variant[] ruleParams) throws Exception {
		// All paths end here; the list order is menu content, access mode, context path,
		// permission map, shortcut flag.
		return ebfListParamsCreate(ruleParams[1], ebfUserAccessWhichMode(), ebfRequestGetContextPath(), currentVariables[1], currentVariables[5]);
	}
	
}
