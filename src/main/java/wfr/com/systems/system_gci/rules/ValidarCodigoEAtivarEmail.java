/*
 * Validates the activation code typed for the configured e-mail and, when it matches, marks the
 * e-mail as active; the rule returns "OK" on success and "N" otherwise. It reads the activation
 * columns from CGI_CONFIG, then tests the typed code in this order: e-mail already active, empty
 * code, numeric check through the "é número" rule, length, stored code present, and match. Each
 * failing branch shows a warning and enters the FlowConnector chain, which always ends in
 * FlowConnector6.
 */
package wfr.com.systems.system_gci.rules;

import wfr.database.DBConnection;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRuleActivities;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

public class ValidarCodigoEAtivarEmail 
extends WebrunFunctions
{
	public ValidarCodigoEAtivarEmail()
	{
		super();
		this.init();
	}
	public ValidarCodigoEAtivarEmail( WFRRuleManager wfrmgr_param, DBConnection connection_param, WFRRuleClient wfrClient, WFRFormData fields )
	{
		super(wfrmgr_param, connection_param, wfrClient, fields);
		this.init();
	}

	private void init()
	{
		// Tipo de retorno: Letras
		this.metaData.setReturnType( "Letras" );
		this.metaData.add( "Letras" );
		this.variableNames = new String [] {"tabela"};
		this.inputNames = new String [] {"codigo"};
		this.ruleName = "validar codigo e ativar email";
	}
	@Override
	public Variant run( Variant... input )
	throws Exception
	{
		this.checkInterrupt();
		Variant[] v = new Variant[1];
		this.currentVariables = v;
		this.currentInputs = input;
		// The single variable slot holds the CGI_CONFIG query result, and every later ebfSQLField
		// call reads from it.
		v[0] = VariantPool.get((Object) null);
		
		// Comando inicial
		v[0] = (ebfSQLExecuteQuery("Select   CGI_CONFIG.CFG_COD,   CGI_CONFIG.CFG_EMAIL_ATIVO,   CGI_CONFIG.CFG_EMAIL_ATIVO_DATA,   CGI_CONFIG.CFG_EMAIL_COD_ATIVACAO,   Case  \tWhen Cast(CGI_CONFIG.CFG_EMAIL_ATIVO_DATA As Date) = Cast(getdate() As Date) Then 'S'     Else 'N' End As hoje From   CGI_CONFIG     /*WHERE_NEW*/ /*ORDER_NEW*/", 0, Variant.VARIANT_NULL));
		
		// Spaces in the typed code are replaced before any test runs, so the empty, numeric and
		// length checks all see the cleaned value.
		input[0] = (ebfReplaceAll(input[0], VariantPool.get(" "), Variant.VARIANT_NULL));
		
		// Email já está ativo.
		if ((isEqual(ebfSQLField(v[0], VariantPool.get("CFG_EMAIL_ATIVO")), VariantPool.get("S")).getBoolean()))
		{
			WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[] {VariantPool.get("ATENÇÃO"),VariantPool.get("O email já está ativo. Validação desnecessária."),VariantPool.get(3L),Variant.VARIANT_NULL});
			{
				return FlowConnector2( v, input);
			}
		}
		if ((isNullOrEmpty(input[0]).getBoolean()))
		{
			// Código não informado.
			WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[] {VariantPool.get("ATENÇÃO"),VariantPool.get("Informe o código com 6 dígitos."),VariantPool.get(2L),Variant.VARIANT_NULL});
			{
				return FlowConnector2( v, input);
			}
		}
		// The numeric test is delegated to another rule, which must answer exactly "S" for the
		// code to proceed.
		if ((isEqual(callRule(this,"é número", developmentMode, new Variant[] {input[0]}), VariantPool.get("S")).getBoolean()))
		{
			// Verifica o tamanho do código.
			if ((isEqual(ebfLength(input[0]), VariantPool.get(5L)).getBoolean()))
			{
				// código inicial nulo
				if ((isNullOrEmpty(ebfSQLField(v[0], VariantPool.get("CFG_EMAIL_COD_ATIVACAO"))).getBoolean()))
				{
					// Não há código de ativação gerado.
					WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[] {VariantPool.get("ATENÇÃO"),VariantPool.get("Gere novo código de validação."),VariantPool.get(2L),Variant.VARIANT_NULL});
					{
						return FlowConnector5( v, input);
					}
				}
				else
				{
					// código correto
					if ((isEqual(input[0], toString(ebfSQLField(v[0], VariantPool.get("CFG_EMAIL_COD_ATIVACAO")))).getBoolean()))
					{
						// Executar comando
						ebfSQLExecuteBatch(VariantPool.get("update cgi_config set CFG_EMAIL_COD_ATIVACAO = null, CFG_EMAIL_ATIVO_DATA = getdate(), CFG_EMAIL_ATIVO = 'S';"), Variant.VARIANT_NULL,Variant.VARIANT_NULL);
						// Success skips the connector chain, so the code field on the form keeps
						// its value.
						return VariantPool.get("OK");
					}
					else
					{
						// Erro: código incorreto
						WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[] {VariantPool.get("ATENÇÃO"),VariantPool.get("Código inválido."),VariantPool.get(2L),Variant.VARIANT_NULL});
						{
							return FlowConnector6( v, input);
						}
					}
				}
			}
			else
			{
				// Código com tamanho incorreto.
				WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[] {VariantPool.get("ATENÇÃO"),VariantPool.get("Informe código com 6 (seis) dígitos."),VariantPool.get(2L),Variant.VARIANT_NULL});
				{
					return FlowConnector4( v, input);
				}
			}
		}
		else
		{
			// Código não é numérico.
			WFRRuleActivities.ActNewWarningMessage(manager, connection, client, fields, new Variant[] {VariantPool.get("ATENÇÃO"),VariantPool.get("Informe apenas números."),VariantPool.get(2L),Variant.VARIANT_NULL});
			{
				return FlowConnector3( v, input);
			}
		}
	}
	
	/**
	 * FlowConnector2 through FlowConnector5 only pass control forward, so every failure path runs
	 * the same closing step in FlowConnector6.
	 */
	protected Variant FlowConnector2( Variant[] v, Variant[] input )
	throws Exception
	{
		return FlowConnector3(v, input);
		
	}
	protected Variant FlowConnector3( Variant[] v, Variant[] input )
	throws Exception
	{
		return FlowConnector4(v, input);
		
	}
	protected Variant FlowConnector4( Variant[] v, Variant[] input )
	throws Exception
	{
		return FlowConnector5(v, input);
		
	}
	protected Variant FlowConnector5( Variant[] v, Variant[] input )
	throws Exception
	{
		return FlowConnector6(v, input);
		
	}
	protected Variant FlowConnector6( Variant[] v, Variant[] input )
	throws Exception
	{
		// Clears the ed_cod component on the form identified by the key, so the user must retype
		// the code after any failure.
		ebfFormChangeComponentValue(VariantPool.get("{281DDF4E-C230-45A3-9022-0AA0D60CE4C9}"), VariantPool.get("ed_cod"), Variant.VARIANT_NULL);
		
		return VariantPool.get("N");
	}
}
