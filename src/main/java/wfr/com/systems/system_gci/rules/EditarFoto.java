/*
 * Opens the photo editing form for one photo. It first stores the origin, the origin id and the
 * calling form's id in the session as ftorg, ftidorg and ftformchamador. When no tag is given, it
 * creates a photo through the WsCriarNovaFoto rule and uses the tag from that rule's JSON reply.
 * It then opens the form filtered on GER_FOTO.FOT_TAG, in mode 2.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class EditarFoto extends WebrunFunctions {
	public EditarFoto() {
		init();
	}
	
	public EditarFoto (WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData formData) {
		super (manager, connection, client, formData);
		init();
	}
	
	private void init() {
		metaData.add("Letras");
		metaData.add("Letras");
		metaData.add("Inteiro");
		
		variableNames = new String[] 
		{
		"comando"
		};
		
		inputNames = new String[] 
		{
		"tag",
		"origem",
		"id origem"
		};

		ruleName = "Editar Foto";
	}
	
	@Override
	public Variant run (Variant... sys__inputs) throws Exception {
		checkInterrupt();
		currentVariables = new Variant[] {
		VariantPool.get("")
		};
		currentInputs = sys__inputs;

		// The three session attributes are written on every call, even when a tag is supplied.
		ebfSetSessionAttribute( 
		VariantPool.get("ftorg"),
		sys__inputs[1],
		Variant.VARIANT_FALSE)
		;
		
		ebfSetSessionAttribute( 
		VariantPool.get("ftidorg"),
		sys__inputs[2],
		Variant.VARIANT_FALSE)
		;
		
		ebfSetSessionAttribute( 
		VariantPool.get("ftformchamador"),
		ebfGetFormID(),
		Variant.VARIANT_FALSE)
		;
		
		// Sem tag, cria uma nova foto e usa a tag devolvida
		currentVariables[0] =
		isNullOrEmpty(sys__inputs[0]).getBoolean()?
		ebfConcat( 
			VariantPool.get("GER_FOTO.FOT_TAG="),
			ebfGetValueObjectJson(
				ebfCreateObjectJSON(
					callRule(this, "WsCriarNovaFoto", developmentMode,
					sys__inputs[1],
					sys__inputs[2],
					VariantPool.get("R"),
					ebfGetUserCode())
				)
				,
				VariantPool.get("tag")
			)
		):
		ebfConcat(
			VariantPool.get("GER_FOTO.FOT_TAG="),
			sys__inputs[0]
		)
		;
		
		
		// The filter is GER_FOTO.FOT_TAG= followed by the given tag. Without a tag, it is followed
		// by the tag field of the JSON that WsCriarNovaFoto returns when called with the origin,
		// the origin id, R and the user code.
		ebfFormOpenFilterAndMode( 
		VariantPool.get("{93B908BD-60C7-492A-AD73-95F3E2C4E2C8}"),
		currentVariables[0]
		,
		VariantPool.get(2L)
		) ;
		
		return Variant.VARIANT_NULL;
	
	}
}
