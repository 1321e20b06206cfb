/*
 * Builds one Jasper group whose expression combines every named grouping field. run walks the
 * group-field list from position 1, concatenating $F{field} references joined by +, and blanks
 * each of those fields in the query-fields JSON. If at least one name was found, the rule Listagem
 * - Inserir Banda fills a groupHeader band. That band is wrapped in a group named Exportação and
 * added under an xml root. FlowEnd1 returns a list of that root, the position from the band rule
 * (0 when no group was made), and the updated query-fields JSON.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ListagemCriarGrupoUnico extends WebrunFunctions {

    public ListagemCriarGrupoUnico()
    {
		super();
		init();
	}
	
	public ListagemCriarGrupoUnico(WFRRuleManager ruleManager, DBConnection jvpi, WFRRuleClient client, WFRFormData formData)
    {
		super(ruleManager, jvpi, client, formData);
		init();
	}
	
	private void init() 
	{
		metaData.setReturnType("Variante");
		metaData.add("Variante");
		metaData.add("Variante");
		metaData.add("Lógico");
		metaData.add("Letras");
		metaData.add("Variante");
		this.variableNames = new String[] {"Tamanho","Contador","xml texto","Campo","XML","XML Grupo","Texto grupo","Concatenação","xml groupHeader","Retorno","Existe","Posição X"};
		this.inputNames = new String[] {"Json Campos","Grupos","txt","Separador","Json campos da consulta"};
		this.ruleName = "Listagem - Criar Grupo Único";
	}

    @Override
    public Variant run(Variant... in) throws Exception
	{
		checkInterrupt();
		currentVariables = new Variant[12];
		currentInputs = in;

		currentVariables[0] = VariantPool.get(0L);
		currentVariables[1] = VariantPool.get(0L);
		currentVariables[2] = VariantPool.get("");
		currentVariables[3] = VariantPool.get("");
		currentVariables[4] = VariantPool.get((Object) null);
		currentVariables[5] = VariantPool.get((Object) null);
		currentVariables[6] = VariantPool.get("");
		currentVariables[7] = VariantPool.get("");
		currentVariables[8] = VariantPool.get((Object) null);
		currentVariables[9] = VariantPool.get((Object) null);
		currentVariables[10] = VariantPool.get(false);
		currentVariables[11] = VariantPool.get(0L);

		currentVariables[1] = VariantPool.get(1L);
		currentVariables[10] = Variant.VARIANT_FALSE;
		currentVariables[11] = VariantPool.get(0L);
		currentVariables[0] = ebfListLength(
			in[1]
		);

		currentVariables[4] = callRule(this,
			"Listagem - Obter Raiz",
			developmentMode,
			new Variant[] {VariantPool.get("<xml xmlns=\"http://jasperreports.sourceforge.net/jasperreports\"/>")}
		);

		while(
			isGreaterOrEqual(
				currentVariables[0],
				currentVariables[1]
			).getBoolean()
		) 
		{
			checkInterrupt();
			currentVariables[3] = ebfGetElementFromList(
				in[1],
				currentVariables[1]
			);

			if(
				isNullOrEmpty(
					currentVariables[3]
				).getBoolean()
			) 
			{
				Variant retValue = FlowExpression4(currentVariables, in);
				if(retValue instanceof InvalidVariant) 
				{
					continue;
				}
				else
				{
					return retValue;
				}
			}
			else
			{
				// Each grouping field gets an empty value in the query-fields JSON. The updated
				// object is kept in in[4], so it is passed to the band rule and returned.
				in[4] = ebfUpdateValueObjectJson(
					in[4],
					currentVariables[3],
					VariantPool.get("")
				);

				currentVariables[10] = Variant.VARIANT_TRUE;
				// The separator in slot 7 is empty for the first name and + afterwards, so names A
				// and B give $F{A}+$F{B}. Empty entries add nothing, not even a +.
				currentVariables[6] = ebfConcat(
					currentVariables[6],
					currentVariables[7],
					VariantPool.get("$F{"),
					currentVariables[3],
					VariantPool.get("}")
				);

				currentVariables[7] = VariantPool.get("+");
				Variant retValue = FlowExpression4(currentVariables, in);
				if(retValue instanceof InvalidVariant) 
				{
					continue;
				}
				else
				{
					return retValue;
				}
			}
		}

		if(
			currentVariables[10].getBoolean()
		) 
		{
			currentVariables[2] = VariantPool.get("<groupHeader xmlns=\"http://jasperreports.sourceforge.net/jasperreports\">\n\t\t<band height=\"15\" splitType=\"Stretch\">\n\t\t</band>\n</groupHeader>");
			// The band rule receives the group list, the header template, the fields JSON, a null,
			// the text Txt, the separator input and the updated query-fields JSON. Its result is
			// read as a list whose first item is the filled header and whose second is kept as
			// Posição X.
			currentVariables[9] = callRule(this,
				"Listagem - Inserir Banda",
				developmentMode,
				new Variant[] {
					in[1],
					currentVariables[2],
					in[0],
					Variant.VARIANT_NULL,
					VariantPool.get("Txt"),
					in[3],
					in[4]
				}
			);

			currentVariables[8] = ebfGetElementFromList(
				currentVariables[9],
				VariantPool.get(1L)
			);

			currentVariables[11] = ebfGetElementFromList(
				currentVariables[9],
				VariantPool.get(2L)
			);

			// The joined field references go inside CDATA in groupExpression, so the + signs and
			// field names need no XML escaping.
			currentVariables[2] = ebfConcat(
				VariantPool.get("<group xmlns=\"http://jasperreports.sourceforge.net/jasperreports\" name=\""),
				VariantPool.get("Exportação"),
				VariantPool.get("\">\n\t\t<groupExpression><![CDATA["),
				currentVariables[6],
				VariantPool.get("]]></groupExpression>\n</group>")
			);

			currentVariables[5] = callRule(this,
				"Listagem - Obter Raiz",
				developmentMode,
				new Variant[] {currentVariables[2]}
			);

			// The header goes inside the group first, then the group goes inside the root created
			// before the loop.
			currentVariables[5] = ebfXMLInsertInto(
				currentVariables[5],
				currentVariables[8],
				Variant.VARIANT_NULL
			);

			currentVariables[4] = ebfXMLInsertInto(
				currentVariables[4],
				currentVariables[5],
				Variant.VARIANT_NULL
			);

		}

		return FlowEnd1(currentVariables, in);
	}	

	protected Variant FlowExpression4(Variant[] currentVariables, Variant[] in) throws Exception
	{
        currentVariables[1] = oprAdd (
            currentVariables[1],
            VariantPool.get(1.0)
        );

		// InvalidVariant makes the caller's loop continue once the counter has been advanced.
		return InvalidVariant.getInstance();
	}	

	protected Variant FlowEnd1(Variant[] currentVariables, Variant[] in) throws Exception
	{
        return ebfListParamsCreate ( 
            currentVariables[4],
            currentVariables[11],
            in[4]
        );
	}	
}
