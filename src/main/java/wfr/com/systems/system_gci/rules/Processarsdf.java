/*
 * Processes the paid titles of type 'LC' whose licence is in situation 'SDF' and has no 'SDF'
 * movement yet. For each one it records a licence movement, gives the licence a sequence number if
 * it has none, and makes sure a QR code exists. run opens the title cursor in vars[0] and loops
 * over it. FlowSubRoutine1, FlowConnector2 and FlowExpression4 form a per-row chain over the same
 * vars array, and FlowExpression4 advances the cursor. InvalidVariant means keep looping, and any
 * other result ends run.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.InvalidVariant;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class Processarsdf extends WebrunFunctions
{
    public Processarsdf()
    {
        init();
    }

    public Processarsdf(WFRRuleManager wfrruleManager, DBConnection dBConnection, WFRRuleClient wFRRuleClient, WFRFormData wFRFormData)
    {
        super(wfrruleManager, dBConnection, wFRRuleClient, wFRFormData);
        init();
    }

    /**
     * variableNames lines up by position with the vars slots in run, and inputNames with the
     * inputs array: 0 responsible person, 1 source, 2 progress-bar flag.
     */
    private void init()
    {
        metaData.add("Inteiro");
        metaData.add("Letras");
        metaData.add("Letras");
        variableNames = (new String[] {
            "tabela titulo", "n registros", "LIC_COD", "tab licenca", "X", "tab sequencia"
        });
        inputNames = (new String[] {
            "PES_COD_RESPONSAVEL", "FONTE", "MOSTRAR_BARRA"
        });
        ruleName = "ProcessarSDF";
    }

    @Override
    public Variant run(Variant... inputs)
        throws Exception
    {
        checkInterrupt();
        // The same array is passed into every Flow* method, so the slots written there (licence
        // row, sequence candidate) stay visible to run.
        Variant vars[] = new Variant[6];
        currentVariables = vars;
        currentInputs = inputs;
        vars[0] = VariantPool.get((Object)(null));
        vars[1] = VariantPool.get(0L);
        vars[2] = VariantPool.get(0L);
        vars[3] = VariantPool.get((Object)(null));
        vars[4] = VariantPool.get(0L);
        vars[5] = VariantPool.get((Object)(null));
        // The cursor also carries FOT_COD_QRCOD so that FlowConnector2 can tell whether the
        // licence already has a QR code.
        vars[0] = ebfSQLDynamicQuery(VariantPool.get("select\nCGI_TITULO.TTL_COD,\nCGI_TITULO.TTL_SITUACAO,\nCGI_TITULO.LIC_COD,\nCGI_TITULO.TTL_METODO_BAIXA,\nCGI_TITULO.TTL_DATA_PAG,\nCGI_LICENCA.FOT_COD_QRCOD\n\nfrom CGI_TITULO inner join CGI_LICENCA on CGI_TITULO.LIC_COD = CGI_LICENCA.LIC_COD\n\n\nwhere CGI_TITULO.TTL_SITUACAO = 'P'\nand CGI_TITULO.TTL_TIPO = 'LC'\nand CGI_LICENCA.LIC_SITUACAO = 'SDF'\nand \n(SELECT COUNT(CGI_LICENCA_MOVIMENTACAO.LMV_COD) FROM CGI_LICENCA_MOVIMENTACAO WHERE CGI_LICENCA_MOVIMENTACAO.TTL_COD = CGI_TITULO.TTL_COD AND CGI_LICENCA_MOVIMENTACAO.SIL_SIGLA = 'SDF') = 0\n\n"), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL);
        // The rule goes on only when ebfSQLEOF reports true, the same test the loop uses to keep
        // going; otherwise it returns null before any progress bar is opened.
        if(ebfSQLEOF(vars[0]).getBoolean());
        else
            return Variant.VARIANT_NULL;
        // The progress total comes from a separate count query (type 'AP', situation 'SPD', 'SPE'
        // movement) and is read from its column n.
        vars[1] = ebfSQLField(ebfSQLDynamicQuery(VariantPool.get("select\ncount(CGI_TITULO.TTL_COD) as n\n\nfrom CGI_TITULO inner join CGI_LICENCA on CGI_TITULO.LIC_COD = CGI_LICENCA.LIC_COD\n\n\nwhere CGI_TITULO.TTL_SITUACAO = 'P'\nand CGI_TITULO.TTL_TIPO = 'AP'\nand CGI_LICENCA.LIC_SITUACAO = 'SPD'\nand \n(SELECT COUNT(CGI_LICENCA_MOVIMENTACAO.LMV_COD) FROM CGI_LICENCA_MOVIMENTACAO WHERE CGI_LICENCA_MOVIMENTACAO.TTL_COD = CGI_TITULO.TTL_COD AND CGI_LICENCA_MOVIMENTACAO.SIL_SIGLA = 'SPE') = 0\n\n"), Variant.VARIANT_NULL, Variant.VARIANT_NULL, Variant.VARIANT_NULL), VariantPool.get("n"));
        // The cursor moves only inside FlowExpression4, at the end of the FlowSubRoutine1 chain,
        // so leaving that chain out would repeat the same row forever.
        for(; ebfSQLEOF(vars[0]).getBoolean();)
        {
            checkInterrupt();
            if(isEqual(inputs[2], VariantPool.get("S")).getBoolean())
            {
                ebfWithProgressBar(ebfSQLEOF(vars[0]), VariantPool.get("Processando SPE"), vars[1]);
                Variant result = FlowSubRoutine1(vars, inputs);
                // The chain always ends in FlowExpression4, which returns InvalidVariant, so
                // control goes on to the next row.
                if(!(result instanceof InvalidVariant))
                    return result;
                continue;
            }
            Variant result = FlowSubRoutine1(vars, inputs);
            if(!(result instanceof InvalidVariant))
                return result;
        }

        // The bar is closed only when the flag is "S"; both branches return null.
        if(isEqual(inputs[2], VariantPool.get("S")).getBoolean())
        {
            WFRRuleActivities.ActCloseProgressBar(manager, connection, client, fields);
            return Variant.VARIANT_NULL;
        } else
        {
            return Variant.VARIANT_NULL;
        }
    }

    /**
     * Registers the 'LDF' movement for the current title's licence, numbers the licence if needed,
     * then hands over to FlowConnector2. For TTL_COD 123 and TTL_METODO_BAIXA 'A', the text is
     * "Pagamento do título (123) por meio de baixa  automática em " plus TTL_DATA_PAG plus ".";
     * the text has two spaces before the word, and any other method gives " manual".
     */
    protected Variant FlowSubRoutine1(Variant variables[], Variant inputs[])
        throws Exception
    {
        callRule(this, "RegistrarMovLicenca", developmentMode, new Variant[] {
            ebfSQLField(variables[0], VariantPool.get("LIC_COD")), inputs[0], VariantPool.get("LDF"), inputs[1], ebfConcat(VariantPool.get("Pagamento do título ("), ebfSQLField(variables[0], VariantPool.get("TTL_COD")), VariantPool.get(") por meio de baixa "), isEqual(ebfSQLField(variables[0], VariantPool.get("TTL_METODO_BAIXA")), VariantPool.get("A")).getBoolean() ? (VariantPool.get(" automática")) : (VariantPool.get(" manual")), VariantPool.get(" em "), ebfSQLField(variables[0], VariantPool.get("TTL_DATA_PAG")), VariantPool.get(".")), ebfConcat(VariantPool.get("Processamento de SPE"), Variant.VARIANT_NULL), ebfSQLField(variables[0], VariantPool.get("TTL_COD"))
        });
        // ultimo_seq is the highest LIC_SEQ among non-legacy licences whose situation starts with
        // 'L', for the same TPL_COD and registration year, or 0 when there is none.
        variables[3] = ebfSQLExecuteQuery("Select   CGI_LICENCA.LIC_COD,   CGI_LICENCA.LIC_SEQ,   CGI_LICENCA.LIC_ANO,   CGI_LICENCA.LIC_LEGADO,   Year(CGI_LICENCA.LIC_DATA_REG) As ano,   Case When Query1.ultimo_seq Is Null Then 0 Else Query1.ultimo_seq   End As ultimo_seq,   CGI_LICENCA.TPL_COD,   Query1.ultimo_ano,   Year(CGI_LICENCA.LIC_DATA_REG) As ano_reg From   CGI_LICENCA   Left Join   (Select Max(CGI_LICENCA.LIC_SEQ) As ultimo_seq,     CGI_LICENCA.TPL_COD,     Year(CGI_LICENCA.LIC_DATA_REG) As ultimo_ano   From CGI_LICENCA   Where (CGI_LICENCA.LIC_LEGADO = 'N') And (CGI_LICENCA.LIC_SITUACAO Like 'L%')   Group By CGI_LICENCA.TPL_COD,     Year(CGI_LICENCA.LIC_DATA_REG)) Query1 On CGI_LICENCA.TPL_COD =     Query1.TPL_COD Where (   (Query1.ultimo_ano = Year(CGI_LICENCA.LIC_DATA_REG)) And   (CGI_LICENCA.LIC_COD = ?))   /*WHERE_ADD*/ /*ORDER_NEW*/", 1, ebfSQLField(variables[0], VariantPool.get("LIC_COD")), Variant.VARIANT_NULL);
        // A licence that already has LIC_SEQ skips numbering and goes straight to the QR-code
        // step.
        if(isNullOrEmpty(ebfSQLField(variables[3], VariantPool.get("LIC_SEQ"))).getBoolean());
        else
        {
            Variant result = FlowConnector2(variables, inputs);
            if(!(result instanceof InvalidVariant))
                return result;
            else
                return InvalidVariant.getInstance();
        }
        // look for the next sequence number not yet used for this license type and year
        variables[4] = oprAdd(ebfSQLField(variables[3], VariantPool.get("ultimo_seq")), VariantPool.get(1L));
        // Checks whether a licence of the same type already holds the candidate ultimo_seq + 1 for
        // the registration year.
        variables[5] = ebfSQLExecuteQuery("Select   CGI_LICENCA.TPL_COD,   CGI_LICENCA.LIC_SEQ,   CGI_LICENCA.LIC_ANO From   CGI_LICENCA Where (   (CGI_LICENCA.TPL_COD = ?) And   (CGI_LICENCA.LIC_SEQ = ?) And   (CGI_LICENCA.LIC_ANO = ?))   /*WHERE_ADD*/ /*ORDER_NEW*/", 3, ebfSQLField(variables[3], VariantPool.get("TPL_COD")), variables[4], ebfSQLField(variables[3], VariantPool.get("ano_reg")), Variant.VARIANT_NULL);
        // While the lookup reports true, the candidate rises by one; for example, ultimo_seq 7
        // tries 8, then 9, and so on.
        for(; ebfSQLEOF(variables[5]).getBoolean();)
        {
            checkInterrupt();
            variables[4] = oprAdd(variables[4], VariantPool.get(1L));
            variables[5] = ebfSQLExecuteQuery("Select   CGI_LICENCA.TPL_COD,   CGI_LICENCA.LIC_SEQ,   CGI_LICENCA.LIC_ANO From   CGI_LICENCA Where (   (CGI_LICENCA.TPL_COD = ?) And   (CGI_LICENCA.LIC_SEQ = ?) And   (CGI_LICENCA.LIC_ANO = ?))   /*WHERE_ADD*/ /*ORDER_NEW*/", 3, ebfSQLField(variables[3], VariantPool.get("TPL_COD")), variables[4], ebfSQLField(variables[3], VariantPool.get("ano_reg")), Variant.VARIANT_NULL);
        }

        // The candidate and LIC_COD are concatenated into the SQL text. LIC_VALIDADE becomes
        // LIC_DATA_BASE_VENCIMENTO plus the payment form's FPG_INT_RENOVACAO days.
        ebfSQLExecuteBatch(ebfConcat(VariantPool.get("update CGI_LICENCA set LIC_ANO = year(LIC_DATA_REG), LIC_SEQ = "), variables[4], VariantPool.get(",\n\nLIC_VALIDADE = DATEADD (day , (SELECT CGI_FORMA_PAG.FPG_INT_RENOVACAO FROM CGI_FORMA_PAG WHERE CGI_FORMA_PAG.FPG_COD = CGI_LICENCA.FPG_COD) , LIC_DATA_BASE_VENCIMENTO ) ,\nLIC_RENOVACAO = 'N'\n\nwhere CGI_LICENCA.LIC_COD = "), ebfSQLField(variables[0], VariantPool.get("LIC_COD")), VariantPool.get(";")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
        Variant result = FlowConnector2(variables, inputs);
        if(!(result instanceof InvalidVariant))
            return result;
        else
            return InvalidVariant.getInstance();
    }

    /**
     * Advances the title cursor and returns InvalidVariant, which lets run's loop continue.
     */
    protected Variant FlowExpression4(Variant variables[], Variant inputs[])
        throws Exception
    {
        ebfSQLNext(variables[0]);
        return InvalidVariant.getInstance();
    }

    /**
     * When the title row has no FOT_COD_QRCOD, stores LIC_COD in vars[2] and generates the QR
     * code; both branches then advance the cursor.
     */
    protected Variant FlowConnector2(Variant variables[], Variant inputs[])
        throws Exception
    {
        if(isNullOrEmpty(ebfSQLField(variables[0], VariantPool.get("FOT_COD_QRCOD"))).getBoolean())
        {
            variables[2] = ebfSQLField(variables[0], VariantPool.get("LIC_COD"));
            callRule(this, "GerarQRCodeLicenca", developmentMode, new Variant[] {
                variables[2], inputs[1], inputs[0]
            });
            Variant result = FlowExpression4(variables, inputs);
            if(!(result instanceof InvalidVariant))
                return result;
            else
                return InvalidVariant.getInstance();
        } else
        {
            Variant result = FlowExpression4(variables, inputs);
            if(!(result instanceof InvalidVariant))
                return result;
            else
                return InvalidVariant.getInstance();
        }
    }
}
