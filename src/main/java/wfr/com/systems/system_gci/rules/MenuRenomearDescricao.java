/*
 * Renames a menu entry inside menu XML. It parses the text and finds the MENU element whose CODE
 * attribute matches the second input. It sets that element's DESCRIPTION child to the third input
 * and returns the whole document serialized again from the root.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class MenuRenomearDescricao extends WebrunFunctions {

	public MenuRenomearDescricao() {
		init();
	}

	public MenuRenomearDescricao(WFRRuleManager manager, DBConnection dbconn, WFRRuleClient ruleclient, WFRFormData formData) {
		super(manager, dbconn, ruleclient, formData);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Letras");
		variableNames = new String[]{"Raiz XML","Nó Alvo"};
		inputNames = new String[]{"Conteúdo XML","CODE","Novo Nome"};
		ruleName = "Menu - Renomear Descrição";
	}

	@Override
	public Variant run(Variant ... ruleParams) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[2];
		currentInputs = ruleParams;
		currentVariables[0] = VariantPool.get((Object) null);
		currentVariables[1] = VariantPool.get((Object) null);
		currentVariables[0] = ebfXMLGetRoot(ebfXMLOpen(ruleParams[0], Variant.VARIANT_NULL));
		// The code is placed between single quotes in the XPath; for CODE 12 the expression is
		// //MENU[@CODE = '12'].
		currentVariables[1] = ebfXpathCompile(currentVariables[0], ebfConcat(VariantPool.get("//MENU[@CODE = '"), ruleParams[1], VariantPool.get("']")));
		// Uses the element at position 1 of the match list and escapes the new name with
		// ebfStringToXMLString before setting it.
		ebfXMLSetElementValue(ebfXMLGetChildElement(ebfGetElementFromList(currentVariables[1], VariantPool.get(1L)), VariantPool.get("DESCRIPTION"), Variant.VARIANT_NULL), ebfStringToXMLString(ruleParams[2]));
		// Serializes from the root, so the returned text is the full document with the change; it
		// is also stored back into the first parameter slot.
		ruleParams[0] = ebfXMLGetElementAsXML(currentVariables[0], Variant.VARIANT_NULL);
		return ruleParams[0];
	}
	
}
