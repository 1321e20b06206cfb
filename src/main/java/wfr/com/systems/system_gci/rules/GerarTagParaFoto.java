/*
 * Builds a unique text tag for a photo from a GUID and an MD5 of its origin, origin id, source and
 * the database time. run fills missing inputs from the session, and FlowExpression1 assembles the
 * tag in slot 0 and returns it.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class GerarTagParaFoto extends WebrunFunctions {

	public GerarTagParaFoto() {
		init();
	}

	public GerarTagParaFoto(WFRRuleManager rulem, DBConnection con, WFRRuleClient ruleClient, WFRFormData currentForm) {
		super(rulem,con,ruleClient,currentForm);
		init();
	}

	private void init() {
		metaData.setReturnType("Letras");
		
		metaData.add("Inteiro");
		metaData.add("Letras");
		metaData.add("Letras");
		
		variableNames = new String[]{"retorno"};
		inputNames = new String[]{"id origem","origem","fonte"};		
		ruleName = "Gerar TAG para foto";
	}

public Variant run( Variant ...currentInputs) throws java.lang.Exception {
			checkInterrupt();
			Variant[] currentVariables = new Variant[1];
			this.currentVariables = currentVariables;
			this.currentInputs = currentInputs;
	currentVariables[0] = VariantPool.get(""); //retorno
	// Only the id is checked: when it is empty, id and origin both come from session attributes
	// and the source is forced to R, replacing any origin or source the caller passed.
	if(this.isNullOrEmpty(currentInputs[0]).getBoolean()){
		currentInputs[0] = this.ebfGetSessionAttribute(VariantPool.get("ftidorg"), Variant.VARIANT_FALSE);
		currentInputs[1] = this.ebfGetSessionAttribute(VariantPool.get("ftorg"), Variant.VARIANT_FALSE);
		currentInputs[2] = VariantPool.get("R");
		return this.FlowExpression1( currentVariables, currentInputs);
	}
	return this.FlowExpression1( currentVariables, currentInputs);
}
protected Variant FlowExpression1(Variant[] currentVariables, Variant[] currentInputs) throws java.lang.Exception {
	// For origin PS, id 7 and source R the hashed text is PS-7-R- followed by the datahora result,
	// and the tag is the GUID, a hyphen and that MD5 text.
	currentVariables[0] = this.ebfConcat(this.ebfGenerateGUID(),VariantPool.get("-"),this.ebfTextMD5(this.ebfConcat(currentInputs[1],VariantPool.get("-"),currentInputs[0],VariantPool.get("-"),currentInputs[2],VariantPool.get("-"),this.callRule(this, "FUNCAO - Data hora do Banco de Dados",developmentMode, new Variant[]{VariantPool.get("datahora")}))));//retorno
	return currentVariables[0];
}
}//FIM CLASSE GERARTAGPARAFOTO
