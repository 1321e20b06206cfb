/*
 * Runs a listing step that may first execute a caller-supplied flow, then may generate a report,
 * and then may run a follow-up flow. run picks the path: when input 4 is empty, or the flow
 * returns false, control goes to gerarRelatorio; a true flow result skips the report and goes
 * straight to executarFluxoAposExecucao. gerarRelatorio writes the jrxml file, logs the run and
 * processes the file, storing the result in variable 3. That result becomes the follow-up flow's
 * parameter list. Every path that does not throw ends in exibirMensagemImpressao, which returns
 * null.
 */
package wfr.com.systems.system_gci.rules;

import java.nio.file.Path;
import java.nio.file.Paths;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemExecutarFluxo extends WebrunFunctions {

  public ListagemExecutarFluxo() {
    super();
    this.init();
  }

  public ListagemExecutarFluxo(WFRRuleManager rulemanager,
                                 DBConnection con,
                                 WFRRuleClient client,
                                 WFRFormData form) {
    super(rulemanager, con, client, form);
    this.init();
  }

  private void init() {

    // One type per input, in the same order as inputNames, so both lists must change together.
    metaData.add("Variante");
    metaData.add("Letras");
    metaData.add("Letras");
    metaData.add("Letras");
    metaData.add("Variante");
    metaData.add("Letras");
    metaData.add("Letras");
    metaData.add("Inteiro");
    metaData.add("Lógico");
    metaData.add("Letras");


    variableNames = new String[] {
      "Lista de Parâmetros",
      "Fluxo",
      "Parar",
      "Retorno Caminho"
    };

    inputNames = new String[] {
      "Mapa de Valores",
      "Formato",
      "Nome do Relatório",
      "Nome do Componente",
      "Execuca do Fluxo",
      "Conteúdo",
      "Caminho",
      "Codigo Componente",
      "Abrir",
      "Fluxo apos execucao"
    };

    ruleName = "Listagem - Executar Fluxo";
  }

  @Override
  public Variant run(Variant... inputs) throws Exception {
    checkInterrupt();

    Variant[] variables = new Variant[4];
    currentVariables = variables;
    // The variables are rebuilt on each call, so variable 3 stays an empty string when the report
    // step is skipped.
    variables[0] = VariantPool.get((Object) null); // [Lista de Parâmetros]
    variables[1] = VariantPool.get(""); // [Fluxo]
    variables[2] = VariantPool.get(false); // [Parar]
    variables[3] = VariantPool.get(""); // [Retorno Caminho]


    currentInputs = inputs;

    // PARAMS
    // 0: [Mapa de Valores] Variante
    // 1: [Formato] Letras
    // 2: [Nome do Relatório] Letras
    // 3: [Nome do Componente] Letras
    // 4: [Execuca do Fluxo] Variante
    // 5: [Conteúdo] Letras
    // 6: [Caminho] Letras
    // 7: [Codigo Componente] Inteiro
    // 8: [Abrir] Lógico
    // 9: [Fluxo apos execucao] Letras

    // VARIABLES
    // 0: [Lista de Parâmetros]
    // 1: [Fluxo]
    // 2: [Parar]
    // 3: [Retorno Caminho]

    if (isNullOrEmpty(inputs[4]).getBoolean()) {
        // Input 4 is the flow descriptor; without it there is no flow to run, so the report is
        // generated directly.
        return this.gerarRelatorio(variables, inputs);
    }


    // Parameter list of the flow to execute
    variables[0] = ebfGetElementFromList(inputs[4], VariantPool.get(2L));

    // Put the value map into the first parameter
    ebfReplaceElementFromList(variables[0], VariantPool.get(1L), inputs[0]);

    // Name of the flow to execute
    variables[1] = ebfGetElementFromList(ebfGetElementFromList(inputs[4], VariantPool.get(1L)), VariantPool.get(2L));

    // A true result stops the report generation
    variables[2] = ebfFlowExecute(variables[1], variables[0]);
    // Only a result that converts to true skips the report; false or empty falls through to
    // gerarRelatorio.
    if (toBoolean(variables[2]).getBoolean()) {
      return this.executarFluxoAposExecucao(variables, inputs);
    }
	return this.gerarRelatorio(variables, inputs);
  }

    protected Variant exibirMensagemImpressao(Variant[] variables, Variant[] inputs) throws Exception {
        // Sends the component code and the literal string "false" to the client-side print message
        // rule, with null as the third argument.
        client.callJSRule("ListagemExibirMensagemDeImpressao", fields, new Variant[] {
            inputs[7],
            VariantPool.get("false"),
            Variant.VARIANT_NULL
        });

        return Variant.VARIANT_NULL;
    }

    protected Variant gerarRelatorio(Variant[] variables, Variant[] inputs) throws Exception {
        // The session key is the component name plus "TextoTotal"; for component "Vendas" it reads
        // "VendasTextoTotal" and puts that value in place of every @TEXTOTOTAL in the content.
        inputs[5] = ebfReplaceAll(inputs[5], VariantPool.get("@TEXTOTOTAL"), ebfGetSessionAttribute(ebfConcat(inputs[3], VariantPool.get("TextoTotal")), Variant.VARIANT_FALSE));

        // The file must exist before "Processar Arquivo JRXML" reads it, so this call comes first;
        // the true flag makes it overwrite rather than append.
        this.callRule(this, "Listagem - Gerar Arquivo Jrxml", developmentMode, new Variant[] {
            this.caminhoArquivoJrxml(inputs[6], inputs[3]),
            inputs[5],
            Variant.VARIANT_TRUE
        });

        this.callRule(this, "Listagem - Inserir Log", developmentMode, new Variant[] {
            inputs[2],
            inputs[7],
            inputs[0],
            inputs[3]
        });

        // The processing result is kept in variable 3 so that executarFluxoAposExecucao can pass
        // it to the follow-up flow.
        variables[3] = this.callRule(this, "Listagem - Processar Arquivo JRXML", developmentMode, new Variant[] {
            inputs[1],
            inputs[2],
            inputs[3],
            inputs[8],
            inputs[6]
        });
        return this.executarFluxoAposExecucao(variables, inputs);
    }

    /**
     * Builds folder/name.jrxml and rejects names that resolve outside the folder; for folder
     * "/rel" and name "../x", the path normalizes to "/x.jrxml", which is not under "/rel", so it
     * throws.
     */
    private Variant caminhoArquivoJrxml(Variant pasta, Variant nome) throws Exception {
        Variant caminho = ebfConcat(pasta, VariantPool.get("/"), nome, VariantPool.get(".jrxml"));
        Path base = Paths.get(ebfConcat(pasta, VariantPool.get("/")).getString()).toAbsolutePath().normalize();
        Path arquivo = Paths.get(caminho.getString()).toAbsolutePath().normalize();
        if (!arquivo.startsWith(base) || arquivo.equals(base)) {
            throw new IllegalArgumentException("Nome do componente inválido: " + nome.getString());
        }
        return caminho;
    }

    protected Variant executarFluxoAposExecucao(Variant[] variables, Variant[] inputs) throws Exception {
      // An empty follow-up flow name means there is nothing more to run, so only the print message
      // is shown.
      if (isNullOrEmpty(inputs[9]).getBoolean()) {
		  return this.exibirMensagemImpressao(variables, inputs);
	  }

       // The follow-up flow's return value is ignored; it gets a parameter list built from
       // variable 3.
       ebfFlowExecute(inputs[9], ebfListParamsCreate(variables[3]));

	  return this.exibirMensagemImpressao(variables, inputs);
    }

}
