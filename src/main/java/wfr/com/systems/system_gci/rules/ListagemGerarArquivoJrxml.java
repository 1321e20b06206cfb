/*
 * Writes text to a file in UTF-8, either overwriting it or appending to it according to the third
 * input, and returns null. It opens, appends and closes the file in that order within one call, so
 * no handle is kept after run ends. The file is always written as UTF-8, and an empty content
 * input still opens and closes the file.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemGerarArquivoJrxml extends WebrunFunctions {

  public ListagemGerarArquivoJrxml() {
    super();
    this.init();
  }

  public ListagemGerarArquivoJrxml(WFRRuleManager rulemanager,
                                 DBConnection con,
                                 WFRRuleClient client,
                                 WFRFormData form) {
    super(rulemanager, con, client, form);
    this.init();
  }

  private void init() {

    metaData.add("Letras");
    metaData.add("Letras");
    metaData.add("Lógico");


    variableNames = new String[] {
      "Arquivo"
    };

    inputNames = new String[] {
      "caminho",
      "conteudo",
      "sobrepondo"
    };

    ruleName = "Listagem - Gerar Arquivo Jrxml";
  }

  @Override
  public Variant run(Variant... inputs) throws Exception {
    checkInterrupt();

    Variant[] variables = new Variant[1];
    currentVariables = variables;
    variables[0] = VariantPool.get((Object) null); // [Arquivo]


    currentInputs = inputs;

    // PARAMS
    // 0: [caminho] Letras
    // 1: [conteudo] Letras
    // 2: [sobrepondo] Lógico

    // VARIABLES
    // 0: [Arquivo]

    // Open for writing; appends unless overwriting
    variables[0] = ebfFileOpenToWrite(inputs[0], oprNot(inputs[2]));

    // The encoding is fixed to UTF-8 no matter what the content is.
    ebfFileAppend(variables[0], inputs[1], VariantPool.get("utf-8"));

    // Closing right after the single append releases the handle held in variable 0.
    ebfFileClose(variables[0]);

    return Variant.VARIANT_NULL;
  }
}
