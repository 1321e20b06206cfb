/*
 * Defers one licence, given by LIC_COD (input 3). It records an 'LDF' movement with the caller's
 * comment, numbers the licence if it has no sequence, makes sure a QR code exists, then opens the
 * start tab and shows a success message. run does the movement and the numbering, FlowConnector2
 * the QR check, and FlowConnector1 the final screen step, all sharing vars. vars[0] holds the
 * licence row, and vars[5] holds the movement result that becomes the return value.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ProcessarsdfDeficiente extends WebrunFunctions
{
    public ProcessarsdfDeficiente()
    {
        init();
    }

    public ProcessarsdfDeficiente(WFRRuleManager wfrruleManager, DBConnection dBConnection, WFRRuleClient wFRRuleClient, WFRFormData wFRFormData)
    {
        super(wfrruleManager, dBConnection, wFRRuleClient, wFRFormData);
        init();
    }

    private void init()
    {
        // Declares an Inteiro return type and five input types, which match inputNames by
        // position.
        metaData.setReturnType("Inteiro");
        metaData.add("Letras");
        metaData.add("Letras");
        metaData.add("Letras");
        metaData.add("Inteiro");
        metaData.add("Letras");
        variableNames = (new String[] {
            "tab_licenca", "n registros", "X", "tabela_sequencia", "tabela_titulo", "retorno"
        });
        inputNames = (new String[] {
            "PES_COD_RESPONSAVEL", "FONTE", "MOSTRAR_BARRA", "LIC_COD", "LMV_COMENTARIO"
        });
        ruleName = "ProcessarSDF - Deficiente";
    }

    @Override
    public Variant run(Variant... inputs)
        throws Exception
    {
        checkInterrupt();
        Variant vars[] = new Variant[6];
        currentVariables = vars;
        currentInputs = inputs;
        vars[0] = VariantPool.get((Object)(null));
        vars[1] = VariantPool.get(0L);
        vars[2] = VariantPool.get(0L);
        vars[3] = VariantPool.get((Object)(null));
        vars[4] = VariantPool.get((Object)(null));
        vars[5] = VariantPool.get((Object)(null));
        // With the flag "S", nothing else runs: the bar gets the still-empty cursor and a total of
        // 0, and the rule returns null.
        if(isEqual(inputs[2], VariantPool.get("S")).getBoolean())
        {
            ebfWithProgressBar(ebfSQLEOF(vars[0]), VariantPool.get("Processando SPE"), vars[1]);
            return Variant.VARIANT_NULL;
        }
        // The movement text is the caller's LMV_COMENTARIO, and an empty string takes the
        // title-code slot; the result is kept in vars[5].
        vars[5] = callRule(this, "RegistrarMovLicenca", developmentMode, new Variant[] {
            inputs[3], inputs[0], VariantPool.get("LDF"), inputs[1], inputs[4], VariantPool.get("Processamento de SPE"), VariantPool.get("")
        });
        // This is the batch rule's licence query plus FOT_QRCODE, left-joined from GER_FOTO, so
        // FOT_QRCODE is null when no photo matches FOT_COD_QRCOD.
        vars[0] = ebfSQLExecuteQuery("Select   CGI_LICENCA.LIC_COD,   CGI_LICENCA.LIC_SEQ,   CGI_LICENCA.LIC_ANO,   CGI_LICENCA.LIC_LEGADO,   Year(CGI_LICENCA.LIC_DATA_REG) As ano,   Case When Query1.ultimo_seq Is Null Then 0 Else Query1.ultimo_seq   End As ultimo_seq,   CGI_LICENCA.TPL_COD,   Query1.ultimo_ano,   Year(CGI_LICENCA.LIC_DATA_REG) As ano_reg,   GER_FOTO.FOT_QRCODE From   CGI_LICENCA   Left Join   (Select Max(CGI_LICENCA.LIC_SEQ) As ultimo_seq,     CGI_LICENCA.TPL_COD,     Year(CGI_LICENCA.LIC_DATA_REG) As ultimo_ano   From CGI_LICENCA   Where (CGI_LICENCA.LIC_LEGADO = 'N') And (CGI_LICENCA.LIC_SITUACAO Like 'L%')   Group By CGI_LICENCA.TPL_COD,     Year(CGI_LICENCA.LIC_DATA_REG)) Query1 On CGI_LICENCA.TPL_COD =     Query1.TPL_COD   Left Join   GER_FOTO On GER_FOTO.FOT_COD = CGI_LICENCA.FOT_COD_QRCOD Where (   (Query1.ultimo_ano = Year(CGI_LICENCA.LIC_DATA_REG)) And   (CGI_LICENCA.LIC_COD = ?)) /*WHERE_ADD*/ /*ORDER_NEW*/", 1, inputs[3], Variant.VARIANT_NULL);
        // Only a licence without LIC_SEQ is numbered; either way FlowConnector2 runs next.
        if(isNullOrEmpty(ebfSQLField(vars[0], VariantPool.get("LIC_SEQ"))).getBoolean())
        {
            // look for the next sequence number not yet used for this license type and year
            vars[2] = oprAdd(ebfSQLField(vars[0], VariantPool.get("ultimo_seq")), VariantPool.get(1L));
            vars[3] = ebfSQLExecuteQuery("Select   CGI_LICENCA.TPL_COD,   CGI_LICENCA.LIC_SEQ,   CGI_LICENCA.LIC_ANO From   CGI_LICENCA Where (   (CGI_LICENCA.TPL_COD = ?) And   (CGI_LICENCA.LIC_SEQ = ?) And   (CGI_LICENCA.LIC_ANO = ?))   /*WHERE_ADD*/ /*ORDER_NEW*/", 3, ebfSQLField(vars[0], VariantPool.get("TPL_COD")), vars[2], ebfSQLField(vars[0], VariantPool.get("ano_reg")), Variant.VARIANT_NULL);
            // Raises the candidate in vars[2] while the lookup reports true; for example,
            // ultimo_seq 0 starts at 1 and moves to 2 if 1 is already held for that type and year.
            for(; ebfSQLEOF(vars[3]).getBoolean();)
            {
                checkInterrupt();
                vars[2] = oprAdd(vars[2], VariantPool.get(1L));
                vars[3] = ebfSQLExecuteQuery("Select   CGI_LICENCA.TPL_COD,   CGI_LICENCA.LIC_SEQ,   CGI_LICENCA.LIC_ANO From   CGI_LICENCA Where (   (CGI_LICENCA.TPL_COD = ?) And   (CGI_LICENCA.LIC_SEQ = ?) And   (CGI_LICENCA.LIC_ANO = ?))   /*WHERE_ADD*/ /*ORDER_NEW*/", 3, ebfSQLField(vars[0], VariantPool.get("TPL_COD")), vars[2], ebfSQLField(vars[0], VariantPool.get("ano_reg")), Variant.VARIANT_NULL);
            }

            // Writes the chosen sequence, the registration year as LIC_ANO, the validity from
            // FPG_INT_RENOVACAO days and LIC_RENOVACAO 'N', with the values concatenated into the
            // SQL.
            ebfSQLExecuteBatch(ebfConcat(VariantPool.get("update CGI_LICENCA set LIC_ANO = year(LIC_DATA_REG), LIC_SEQ = "), vars[2], VariantPool.get(",\n\nLIC_VALIDADE = DATEADD (day , (SELECT CGI_FORMA_PAG.FPG_INT_RENOVACAO FROM CGI_FORMA_PAG WHERE CGI_FORMA_PAG.FPG_COD = CGI_LICENCA.FPG_COD) , LIC_DATA_BASE_VENCIMENTO ) ,\nLIC_RENOVACAO = 'N'\n\nwhere CGI_LICENCA.LIC_COD = "), ebfSQLField(vars[0], VariantPool.get("LIC_COD")), VariantPool.get(";")), Variant.VARIANT_NULL, Variant.VARIANT_NULL);
            return FlowConnector2(vars, inputs);
        } else
        {
            return FlowConnector2(vars, inputs);
        }
    }

    protected Variant FlowConnector1(Variant variables[], Variant inputs[])
        throws Exception
    {
        // For flag "S" this closes the bar and returns null; otherwise it updates the screen and
        // returns the movement result.
        if(isEqual(inputs[2], VariantPool.get("S")).getBoolean())
        {
            WFRRuleActivities.ActCloseProgressBar(manager, connection, client, fields);
            return Variant.VARIANT_NULL;
        } else
        {
            // ebfConcat makes Java evaluate both calls left to right, opening tab INICIO and then
            // refreshing grade_solicitacoes; the concatenated value is discarded.
            ebfConcat(ebfFormOpenTab(VariantPool.get("INICIO")), ebfFormRefreshComponent(VariantPool.get("grade_solicitacoes")));
            WFRRuleActivities.ActNewSuccessMessage(manager, connection, client, fields, new Variant[] {
                VariantPool.get("Licença deferida com sucesso"), Variant.VARIANT_NULL, VariantPool.get(5L), Variant.VARIANT_NULL
            });
            // The value RegistrarMovLicenca gave in run becomes the rule's Inteiro result.
            return variables[5];
        }
    }

    protected Variant FlowConnector2(Variant variables[], Variant inputs[])
        throws Exception
    {
        // Tests the joined FOT_QRCODE, and when it is null or empty generates a QR code for
        // inputs[3] before the screen step.
        if(isNullOrEmpty(ebfSQLField(variables[0], VariantPool.get("FOT_QRCODE"))).getBoolean())
        {
            callRule(this, "GerarQRCodeLicenca", developmentMode, new Variant[] {
                inputs[3], inputs[1], inputs[0]
            });
            return FlowConnector1(variables, inputs);
        } else
        {
            return FlowConnector1(variables, inputs);
        }
    }
}
