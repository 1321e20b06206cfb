package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/**
 * Builds chart data from a SQL query. It runs the query through the data-fetch rule and matches
 * each semicolon-separated field in "estrutura" against the result columns, ignoring case. It
 * returns a params list of the matched entries together with the record list.
 */
public class GraficoCriarGraficoV20CriarSql extends WebrunFunctions {

    // CONSTRUTORES
    public GraficoCriarGraficoV20CriarSql() {

        super();

        init();

    }

    public GraficoCriarGraficoV20CriarSql(WFRRuleManager manager, DBConnection con, WFRRuleClient client, WFRFormData fields) {

        super(manager, con, client, fields);

        init();

    }

    /**
     * Input types are positional. The five "Letras" entries line up with the five inputNames, and
     * variableNames lines up with the nine-slot variables array in run.
     */
    private void init() {

        // tipo de retorno Variante

        metaData.setReturnType("Variante");

        // tipos das variaveis de entrada
        metaData.add("Letras");
        metaData.add("Letras");
        metaData.add("Letras");
        metaData.add("Letras");
        metaData.add("Letras");

        variableNames = new String[] {
          "Dados da Tabela",
          "Contador Estrutura",
          "Tamanho Lista Estrutura",
          "Lista de Dados",
          "Lista de Campos",
          "Contador Campos",
          "Campo Atual",
          "Tamanho Lista de Campos",
          "Lista de Posições"
        };

        // nomes das variaveis de entrada

        inputNames = new String[] {
        "Sql",
        "Tipo",
        "Fonte de Dados",
        "estrutura",
        "Rótulo"
        };

        // nome da regra

        ruleName = "Gráfico - Criar Gráfico v2.0 - Criar SQL";

    }

    @Override
    public Variant run(Variant ... in) throws Exception {

      checkInterrupt();

      // criar variaveis

      Variant variables[] = new Variant[9];

      this.currentVariables = variables;

      this.currentInputs = in;

      // inicializar variaveis

      variables[0] = VariantPool.get((Object)null);
      variables[1] = VariantPool.get(0L);
      variables[2] = VariantPool.get(0L);
      variables[3] = VariantPool.get((Object)null);
      variables[4] = VariantPool.get((Object)null);
      variables[5] = VariantPool.get(0L);
      variables[6] = VariantPool.get("");
      variables[7] = VariantPool.get(0L);
      variables[8] = VariantPool.get((Object)null);

      // RULE : Gráfico - Criar Gráfico v2.0 - Obter Dados (banco)

      variables[1] = VariantPool.get(1L);

      variables[5] = VariantPool.get(1L);

      // Arguments follow the called rule's input order (SQL, Fonte de Dados, Rótulo, Tipo), not
      // this rule's own order, so in[4] is passed before in[1].
      variables[0] = callRule ( this , "Gráfico - Criar Gráfico v2.0 - Obter Dados (banco)" , developmentMode , new Variant [] { 
              in[0],
              in[2],
              in[4],
              in[1]
            } );

      // EBF_LIST_CREATE: Retornar uma lista vazia

      variables[8] = ebfListCreate();

      // EBF_RESULTSET_GET_COLUMNS: Retornar os campos de um result set

      variables[4] = ebfResultSetGetColumns(variables[0]);

      // SPLIT: Dividir uma string em uma lista de campos

      in[3] = ebfSplit(in[3], VariantPool.get(";"));

      // LIST_LENGTH: Retornar o tamanho da lista

      variables[2] = ebfListLength(in[3]);

      // List positions are 1-based. The outer counter walks the structure fields from 1 up to the
      // list length.
      while (isMinorOrEqual(variables[1], variables[2]).getBoolean().booleanValue()) {

      checkInterrupt();

      // GET_ELEMENT_FROM_LIST: a partir de uma lista, retorna um item na posição especificada

      variables[6] = ebfGetElementFromList(in[3], variables[1]);

      // Reset for each structure field so that every result column is scanned again.
      variables[5] = VariantPool.get(1L);

      // LIST_LENGTH: Retornar o tamanho da lista

      variables[7] = ebfListLength(variables[4]);

      // Compares the current field with each column in lower case. After a match the counter is
      // set to the column count, so the next increment ends this loop.
      while (isMinorOrEqual(variables[5], variables[7]).getBoolean().booleanValue()) {

      checkInterrupt();

      // GET_ELEMENT_FROM_LIST: a partir de uma lista, retorna um item na posição especificada

      // TO_LOWER_CASE: deixar uma string em letras minusculas

      if (isEqual(ebfToLowerCase(variables[6]), ebfToLowerCase(ebfGetElementFromList(variables[4], variables[5]))).getBoolean().booleanValue()) {

      // flow action: LIST_SET_ELEMENT_AT

      // EBF_SET_ELEMENT_AT_LIST: atualizar um elemento em uma variavel lista

      ebfSetElementAtList(variables[8], variables[5], Variant.VARIANT_NULL);

      // campo encontrado: encerrar a busca deste campo

      variables[5] = variables[7];

      }

      // FlowExpression19 always returns InvalidVariant, so this return is never taken and the
      // inner loop simply continues.
      Variant o = FlowExpression19(variables , in);

      if (!(o instanceof InvalidVariant)) {

      return o;

      }

      }

      // OPERA_ADD: percorrer um contador

      variables[1] = oprAdd(variables[1], VariantPool.get(1L));

      }

      // SQL_EOF: retornar se chegou no final da instrução sql

      if (ebfSQLEOF(variables[0]).getBoolean().booleanValue()) {

      // RESULTSET_TO_LIST: Converter um result set em uma lista de registros

      variables[3] = ebfResultSetToList(variables[0], Variant.VARIANT_FALSE);

      // EOF branch: the records are converted to a plain list before the final pairing.
      return FlowEnd1(variables , in );

      }

      else {

      // LIST_CREATE: criar uma variavel lista vazia

      variables[3] = ebfListCreate();

      // SET_ELEMENT_AT_LIST: Atualizar um elemento em uma variavel lista

      ebfSetElementAtList(variables[3], VariantPool.get(""), ebfGetElementFromList(variables[8], VariantPool.get(1L)));

      // SET_ELEMENT_AT_LIST: Atualizar um elemento em uma variavel lista

      ebfSetElementAtList(variables[3], isEqual(ebfToLowerCase(in[1]), VariantPool.get("pizza")).getBoolean().booleanValue() ? VariantPool.get(1L) : VariantPool.get(0L), ebfGetElementFromList(variables[8], VariantPool.get(2L)));

      // LIST_PARAMS_CREATE: Converter uma lista em uma variavel tipo Variante

      variables[3] = ebfListParamsCreate(variables[3]);

      // Other branch: the list gets two entries taken from the first and second matched elements.
      // They are keyed "" and 1 when Tipo is "pizza" in any case, otherwise "" and 0.
      return FlowEnd1(variables , in );

      }

    }

    /**
     * Advances the column counter and signals "continue" with InvalidVariant instead of returning
     * a result.
     */
    protected Variant FlowExpression19(Variant vars[] , Variant in[] ) throws Exception {

      // OPERA_ADD: percorrer um contador

      vars[5] = oprAdd(vars[5], VariantPool.get(1.0));

      return InvalidVariant.getInstance();

    }

    /**
     * Result pairs the matched-field list (variables[8]) with the data list (variables[3]).
     */
    protected Variant FlowEnd1(Variant vars[] , Variant in[] ) throws Exception {

      // LIST_PARAMS_CREATE: Converter uma lista em uma variavel tipo Variante

      return ebfListParamsCreate(vars[8], vars[3]);

    }

  }
