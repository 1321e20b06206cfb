/*
 * Copies person records from the legacy Permissionario table into CGI_PESSOA and GER_ENDERECO, one
 * row at a time and at most 1000 rows per run, then marks each copied row in the legacy table. run
 * gets the legacy connection and, when the migrado column is missing, adds it together with the
 * CPF and CNPJ check functions. FlowExpression1 then opens the cursor and counts the pending rows,
 * FlowConnector2 loops over the cursor, and FlowExpression5 moves the cursor forward after each
 * row. These methods share the variables array: slot 0 holds the connection, 1 the cursor, 2 the
 * progress total, 3 and 6 the new ids, 4 the JSON copy of the row and 7 the neighbourhood code.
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

/**
 * Calls the ebf helpers, callRule and checkInterrupt unqualified, and writes the variableNames,
 * inputNames, ruleName and current* fields, so all of these come from WebrunFunctions.
 */
public class MigrarPermissionario extends WebrunFunctions{

	public MigrarPermissionario(){super();init();}
	public MigrarPermissionario(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields){super(manager,connection,client,fields);init();}
	private void init(){
		// The eight names follow the same order as the slots of the variables array in run, so
		// slot 3 is "id nova pessoa" and slot 6 is "id endereco".
		variableNames = new String[]{"conexao" , "tabela cliente sgci" , "n registros" , "id nova pessoa" , "json campos" , "comando" , "id endereco" , "cod bairro" };
		// The rule declares no inputs; run only passes inputs along to the flow methods, which
		// never read them.
		inputNames = new String[]{  };
		ruleName = "Migrar - Permissionario";
	}

	public Variant run(Variant...inputs)throws Exception{
		checkInterrupt();
		Variant[] variables = new Variant[8];
		currentVariables = variables;
		// Defaults: null for the connection and the cursor, 0L for the counter and the ids, and ""
		// for the text slots. Each slot is overwritten before it is read.
		currentInputs = inputs;variables[0] = VariantPool.get((Object) null);variables[1] = VariantPool.get((Object) null);variables[2] = VariantPool.get(0L);variables[3] = VariantPool.get(0L);variables[4] = VariantPool.get("");variables[5] = VariantPool.get("");variables[6] = VariantPool.get(0L);variables[7] = VariantPool.get(0L);
		// Every query and batch below that passes slot 0 runs against the database this rule call
		// returns. The CGI_, GER_ and VS_CGI_ queries pass VARIANT_NULL in that position instead.
		variables[0] = callRule(this,"Conexão Banco Antigo",developmentMode,(Variant[]) null);
		// As the loop condition in FlowConnector2 shows, an ebfSQLEOF result of true means a
		// current row exists. Comparing it with false therefore runs this branch only when
		// information_schema has no migrado column on Permissionario.
		if (ebfSQLEOFCloseRS(ebfSQLExecuteQuery("select column_name from information_schema.columns where table_name = 'Permissionario' and column_name = 'migrado'",0, variables[0])).getBoolean() == false){
			// The column and each function are created in batches of their own on the old
			// connection, as a function has to stand alone in its batch. If the column exists but
			// the functions do not, this branch is skipped and the later selects fail.
			ebfSQLExecuteBatch(VariantPool.get("ALTER TABLE dbo.Permissionario ADD migrado int NULL;"),variables[0],Variant.VARIANT_NULL );
			// fnc_Valida_CNPJ checks the selects in FlowExpression1 for every TipoPessoa other
			// than 'F'. It builds each check digit from a weighted sum taken modulo 11, where a
			// remainder below 2 gives 0 and any other remainder r gives 11 - r. For example, a sum
			// of 101 leaves 2 and gives the digit 9. It returns 1 only when both digits match the
			// last two characters.
			ebfSQLExecuteBatch(VariantPool.get("CREATE FUNCTION [dbo].[fnc_Valida_CNPJ] ( @CNPJ VARCHAR(14) )\nRETURNS BIT\nAS\nBEGIN\n\n    DECLARE\n        @INDICE INT,\n        @SOMA INT,\n        @DIG1 INT,\n        @DIG2 INT,\n        @VAR1 INT,\n        @VAR2 INT,\n        @RESULTADO CHAR(1)\n \n\n    SET @SOMA = 0\n    SET @INDICE = 1\n    SET @RESULTADO = 0\n    SET @VAR1 = 5 /* 1a Parte do Algorítimo começando de \"5\" */\n\n    WHILE ( @INDICE < = 4 )\n    BEGIN\n        SET @SOMA = @SOMA + CONVERT(INT, SUBSTRING(@CNPJ, @INDICE, 1)) * @VAR1\n        SET @INDICE = @INDICE + 1 /* Navegando um-a-um até < = 4, as quatro primeira posições */\n        SET @VAR1 = @VAR1 - 1       /* subtraindo o algorítimo de 5 até 2 */\n    END\n\n       \n    SET @VAR2 = 9\n    WHILE ( @INDICE <= 12 )\n    BEGIN\n        SET @SOMA = @SOMA + CONVERT(INT, SUBSTRING(@CNPJ, @INDICE, 1)) * @VAR2\n        SET @INDICE = @INDICE + 1\n        SET @VAR2 = @VAR2 - 1            \n    END\n\n    SET @DIG1 = ( @SOMA % 11 )\n\n\n   /* SE O RESTO DA DIVISÃO FOR < 2, O DIGITO = 0 */\n    IF @DIG1 < 2\n        SET @DIG1 = 0;\n    ELSE /* SE O RESTO DA DIVISÃO NÃO FOR < 2*/\n        SET @DIG1 = 11 - ( @SOMA % 11 );\n\n\n    SET @INDICE = 1\n    SET @SOMA = 0\n    SET @VAR1 = 6 /* 2a Parte do Algorítimo começando de \"6\" */\n    SET @RESULTADO = 0\n\n\n    WHILE ( @INDICE <= 5 )\n    BEGIN\n        SET @SOMA = @SOMA + CONVERT(INT, SUBSTRING(@CNPJ, @INDICE, 1)) * @VAR1\n        SET @INDICE = @INDICE + 1 /* Navegando um-a-um até < = 5, as quatro primeira posições */\n        SET @VAR1 = @VAR1 - 1       /* subtraindo o algorítimo de 6 até 2 */\n    END\n\n\n\n    /* CÁLCULO DA 2ª PARTE DO ALGORÍTIOM 98765432 */\n    SET @VAR2 = 9\n    WHILE ( @INDICE <= 13 )\n    BEGIN\n        SET @SOMA = @SOMA + CONVERT(INT, SUBSTRING(@CNPJ, @INDICE, 1)) * @VAR2\n        SET @INDICE = @INDICE + 1\n        SET @VAR2 = @VAR2 - 1            \n    END\n\n \n    SET @DIG2 = ( @SOMA % 11 )\n\n \n   /* SE O RESTO DA DIVISÃO FOR < 2, O DIGITO = 0 */\n\n    IF @DIG2 < 2\n        SET @DIG2 = 0;\n\n    ELSE /* SE O RESTO DA DIVISÃO NÃO FOR < 2*/\n        SET @DIG2 = 11 - ( @SOMA % 11 );\n\n\n    IF ( @DIG1 = SUBSTRING(@CNPJ, LEN(@CNPJ) - 1, 1) ) AND ( @DIG2 = SUBSTRING(@CNPJ, LEN(@CNPJ), 1) )\n        SET @RESULTADO = 1\n    ELSE\n        SET @RESULTADO = 0\n\n \n \n    RETURN @RESULTADO\n \n\nEND\n"),variables[0],Variant.VARIANT_NULL );
			// fnc_Valida_CPF returns 0 for the listed repeated-digit strings, for any length other
			// than 11 after trimming, and when either of the two mod-11 check digits does not
			// match. Otherwise it returns 1.
			ebfSQLExecuteBatch(VariantPool.get("CREATE FUNCTION [dbo].[fnc_Valida_CPF](\n    @Nr_Documento VARCHAR(11)\n)\nRETURNS BIT -- 1 = válido, 0 = inválido\nWITH SCHEMABINDING\nBEGIN\n\n    DECLARE\n        @Contador_1 INT,\n        @Contador_2 INT,\n        @Digito_1 INT,\n        @Digito_2 INT,\n        @Nr_Documento_Aux VARCHAR(11)\n\n    -- Remove espaços em branco\n    SET @Nr_Documento_Aux = LTRIM(RTRIM(@Nr_Documento))\n    SET @Digito_1 = 0\n\n\n    -- Remove os números que funcionam como validação para CPF, pois eles \"passam\" pela regra de validação\n    IF (@Nr_Documento_Aux IN ('00000000000', '11111111111', '22222222222', '33333333333', '44444444444', '55555555555', '66666666666', '77777777777', '88888888888', '99999999999', '12345678909'))\n        RETURN 0\n\n\n    -- Verifica se possui apenas 11 caracteres\n    IF (LEN(@Nr_Documento_Aux) <> 11)\n        RETURN 0\n    ELSE \n    BEGIN\n\n        -- Cálculo do segundo dígito\n        SET @Nr_Documento_Aux = SUBSTRING(@Nr_Documento_Aux, 1, 9)\n\n        SET @Contador_1 = 2\n\n        WHILE (@Contador_1 < = 10)\n        BEGIN \n            SET @Digito_1 = @Digito_1 + (@Contador_1 * CAST(SUBSTRING(@Nr_Documento_Aux, 11 - @Contador_1, 1) as int))\n            SET @Contador_1 = @Contador_1 + 1\n        end \n\n        SET @Digito_1 = @Digito_1 - (@Digito_1/11)*11\n\n        IF (@Digito_1 <= 1)\n            SET @Digito_1 = 0\n        ELSE \n            SET @Digito_1 = 11 - @Digito_1\n\n        SET @Nr_Documento_Aux = @Nr_Documento_Aux + CAST(@Digito_1 AS VARCHAR(1))\n\n        IF (@Nr_Documento_Aux <> SUBSTRING(@Nr_Documento, 1, 10))\n            RETURN 0\n        ELSE BEGIN \n        \n            -- Cálculo do segundo dígito\n            SET @Digito_2 = 0\n            SET @Contador_2 = 2\n\n            WHILE (@Contador_2 < = 11)\n            BEGIN \n                SET @Digito_2 = @Digito_2 + (@Contador_2 * CAST(SUBSTRING(@Nr_Documento_Aux, 12 - @Contador_2, 1) AS INT))\n                SET @Contador_2 = @Contador_2 + 1\n            end \n\n            SET @Digito_2 = @Digito_2 - (@Digito_2/11)*11\n\n            IF (@Digito_2 < 2)\n                SET @Digito_2 = 0\n            ELSE \n                SET @Digito_2 = 11 - @Digito_2\n\n            SET @Nr_Documento_Aux = @Nr_Documento_Aux + CAST(@Digito_2 AS VARCHAR(1))\n\n            IF (@Nr_Documento_Aux <> @Nr_Documento)\n                RETURN 0\n                \n        END\n    END \n    \n\tRETURN 1\n    \nEND\n\n\n\n\n\n\n\n"),variables[0],Variant.VARIANT_NULL );
		}
		// The result of the whole flow, built from FlowExpression1 and then FlowConnector2,
		// becomes the result of this rule.
		return FlowExpression1(variables,inputs);
	}
	/**
	 * Moves the cursor in slot 1 forward and returns InvalidVariant. Callers read that as a signal
	 * to keep looping, not as a value to return.
	 */
	protected Variant FlowExpression5(Variant[] variables, Variant[] inputs)throws Exception{
		ebfSQLNext(variables[1]);
		return InvalidVariant.getInstance();
	}
	protected Variant FlowConnector2(Variant[] variables, Variant[] inputs)throws Exception{
		// Each pass handles the current Permissionario row. checkInterrupt runs first, before any
		// write for that row.
		while (ebfSQLEOF(variables[1]).getBoolean()){
			checkInterrupt();
			// When VS_CGI_PESSOA already has a person whose PES_DOCUMENTO equals this CIC, the row
			// is only moved past. Its migrado value stays null, so the selects on the next run
			// pick it up again.
			if (ebfSQLEOFCloseRS(ebfSQLExecuteQuery("Select   VS_CGI_PESSOA.PES_COD From   VS_CGI_PESSOA Where   VS_CGI_PESSOA.PES_DOCUMENTO = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",1,ebfSQLField(variables[1],VariantPool.get("CIC")),Variant.VARIANT_NULL )).getBoolean() == true){
				Variant result = FlowExpression5(variables,inputs);
				// InvalidVariant means the flow goes on with the next record
				if (!(result instanceof InvalidVariant)) return result;
				continue;
			}
			// Queries the same row again by CodPermissionario on the legacy connection and turns
			// it into JSON text. That text is stored in PES_DSA with the new person.
			variables[4] = ebfGetJSONText(ebfResultSetToJSON(ebfSQLDynamicQuery(ebfConcat(VariantPool.get("SELECT\nPermissionario.CodPermissionario,\nPermissionario.CIC,\nPermissionario.NumeroInscricao,\nPermissionario.Nome,\nPermissionario.DataNasc,\nPermissionario.Fantasia,\nPermissionario.RG,\nPermissionario.OrgaoEmissorRG,\nPermissionario.EndLogradouro,\nPermissionario.EndNumero,\nPermissionario.EndComplemento,\nPermissionario.Bairro,\nPermissionario.Cidade,\nPermissionario.Estado,\nPermissionario.CEP,\nPermissionario.TelFixo,\nPermissionario.TelCelular,\nPermissionario.Nacionalidade,\nPermissionario.Naturalidade,\nPermissionario.GrauEscolaridade,\nPermissionario.TipoPessoa,\nPermissionario.DataCadastro,\nPermissionario.DataUltAtualiz,\nPermissionario.Isento,\nPermissionario.MAE,\nPermissionario.COR_RACA,\nPermissionario.MEI,\nPermissionario.FILHOS,\nPermissionario.QTDFILHOS,\nPermissionario.RECADASTRAMENTO,\nPermissionario.funcionario,\nPermissionario.RGResp,\nPermissionario.CICResp\nFROM\nPermissionario\nwhere \nPermissionario.CodPermissionario = "),ebfSQLField(variables[1],VariantPool.get("CodPermissionario"))),variables[0],Variant.VARIANT_NULL ,Variant.VARIANT_NULL )),Variant.VARIANT_NULL );
			// The CIC goes to PES_CPF when TipoPessoa is 'F' and to PES_CNPJ when it is 'J'; any
			// other type leaves both null. PES_EMAIL gets 'indefinido_' followed by the code, so
			// code 42 gives indefinido_42. TelCelular fills PES_CELULAR1 and TelFixo fills
			// PES_CELULAR2. RG is passed through ebfSubstring with 1 and 100. PES_COD_RESP_CAD
			// takes the current user's code.
			ebfSQLExecuteUpdate("INSERT INTO CGI_PESSOA (PES_NOME, PES_CPF, PES_CELULAR1, PES_CELULAR2, PES_EMAIL, PES_NASCIMENTO, PES_MAE, PES_RG, PES_ORG_EMISSOR_RG, PES_NACIONALIDADE, PES_NATURALIDADE, PES_ATIVO, PES_CNPJ, PES_TIPO, PES_PERMISSIONARIO, PES_COD_RESP_CAD, PES_DSA) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
				,17
				,ebfSQLField(variables[1],VariantPool.get("Nome"))
				,isEqual(ebfSQLField(variables[1],VariantPool.get("TipoPessoa")),VariantPool.get("F")).getBoolean() ? ebfSQLField(variables[1],VariantPool.get("CIC")) : Variant.VARIANT_NULL 
				,ebfSQLField(variables[1],VariantPool.get("TelCelular"))
				,ebfSQLField(variables[1],VariantPool.get("TelFixo"))
				,ebfConcat(VariantPool.get("indefinido_"),ebfSQLField(variables[1],VariantPool.get("CodPermissionario")))
				,ebfSQLField(variables[1],VariantPool.get("DataNasc"))
				,ebfSQLField(variables[1],VariantPool.get("MAE"))
				,ebfSubstring(ebfSQLField(variables[1],VariantPool.get("RG")),VariantPool.get(1L),VariantPool.get(100L))
				,ebfSQLField(variables[1],VariantPool.get("OrgaoEmissorRG"))
				,ebfSQLField(variables[1],VariantPool.get("Nacionalidade"))
				,ebfSQLField(variables[1],VariantPool.get("Naturalidade"))
				,VariantPool.get("S")
				,isEqual(ebfSQLField(variables[1],VariantPool.get("TipoPessoa")),VariantPool.get("J")).getBoolean() ? ebfSQLField(variables[1],VariantPool.get("CIC")) : Variant.VARIANT_NULL 
				,ebfSQLField(variables[1],VariantPool.get("TipoPessoa"))
				,VariantPool.get("S")
				,ebfGetUserCode()
				,variables[4]
				,Variant.VARIANT_NULL 
			);
			// @@IDENTITY is read right after the insert, so it holds the key generated for the new
			// CGI_PESSOA row. That key becomes END_ID_ORIGEM and the target of the END_COD update.
			variables[3] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("SELECT @@IDENTITY AS [@@IDENTITY];",0,Variant.VARIANT_NULL ),VariantPool.get("@@IDENTITY"));
			// The neighbourhood code is null when Bairro is null or empty. Otherwise the WsBairro
			// rule is called with the name, and BAI_COD is taken from the JSON object it returns.
			variables[7] = isNullOrEmpty(ebfSQLField(variables[1],VariantPool.get("Bairro"))).getBoolean() ? Variant.VARIANT_NULL : ebfGetValueObjectJson(ebfCreateObjectJSON(callRule(this,"WsBairro",developmentMode,ebfSQLField(variables[1],VariantPool.get("Bairro"))) ),VariantPool.get("BAI_COD"));
			// The address is tagged with origin 'PS' and the new person id. MUN_COD is found by
			// comparing the upper-cased city name with the upper-cased MUN_NOME, and UF_COD by
			// matching Estado against UF_SIGLA. END_TAG records the legacy code and today's date.
			ebfSQLExecuteUpdate(
				"INSERT INTO GER_ENDERECO (END_ORIGEM, END_ID_ORIGEM, END_CEP, END_LOGRADOURO, BAI_COD, END_NUMERO, MUN_COD_MUNICIPIO, MUN_COD_UF, END_TAG) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",9
				,VariantPool.get("PS")
				,variables[3]
				,ebfSQLField(variables[1],VariantPool.get("CEP"))
				,ebfSQLField(variables[1],VariantPool.get("EndLogradouro"))
				,variables[7]
				,ebfSQLField(variables[1],VariantPool.get("EndNumero"))
				,ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   GER_MUNICIPIO.MUN_COD From   GER_MUNICIPIO Where (   Upper(GER_MUNICIPIO.MUN_NOME) = ?)   /*WHERE_ADD*/ /*ORDER_NEW*/",1,ebfToUpperCase(ebfSQLField(variables[1],VariantPool.get("Cidade"))),Variant.VARIANT_NULL ),VariantPool.get("MUN_COD"))
				,ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   GER_UF.UF_COD From   GER_UF Where   GER_UF.UF_SIGLA = ?   /*WHERE_ADD*/ /*ORDER_NEW*/",1,ebfSQLField(variables[1],VariantPool.get("Estado")),Variant.VARIANT_NULL ),VariantPool.get("UF_COD"))
				,ebfConcat(VariantPool.get("Migrado do permissionário: "),ebfSQLField(variables[1],VariantPool.get("CodPermissionario")),VariantPool.get(" - Data: "),ebfDateToday())
				,Variant.VARIANT_NULL 
			);
			// This second @@IDENTITY read comes after the GER_ENDERECO insert, so it yields the
			// new address key rather than the person key in slot 3.
			variables[6] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("SELECT @@IDENTITY AS [@@IDENTITY];",0,Variant.VARIANT_NULL ),VariantPool.get("@@IDENTITY"));
			// Links the new person to the address just created. This needs both ids read above.
			ebfSQLExecuteUpdate(
				"UPDATE CGI_PESSOA SET END_COD = ? WHERE PES_COD = ?",2
				,variables[6]
				,variables[3]
				,Variant.VARIANT_NULL 
			);
			// Once the address is stored, the new person id is written back to the old row on the
			// old connection and committed, so a row whose address steps fail is not marked as
			// migrated.
			ebfSQLExecuteBatch(ebfConcat(VariantPool.get("update Permissionario set migrado = "),variables[3],VariantPool.get(" where Permissionario.CodPermissionario = "),ebfSQLField(variables[1],VariantPool.get("CodPermissionario")),VariantPool.get(";")),variables[0],Variant.VARIANT_NULL );
			ebfSQLCommitTransaction(variables[0]);
			// Reached only for rows that were migrated, not for skipped ones. The label shows the
			// total in slot 2, which FlowExpression1 caps at 1000.
			ebfWithProgressBar(ebfSQLEOF(variables[1]),ebfConcat(VariantPool.get("Processando ("),variables[2],VariantPool.get(") Registros")),variables[2]);
			// The loop continues after the cursor moves. FlowExpression5 always returns
			// InvalidVariant, so this return is never taken.
			Variant next = FlowExpression5(variables,inputs);
			if (!(next instanceof InvalidVariant)) return next;
		}
		// Reached once the cursor has no current row. The progress bar is closed and the rule
		// returns null.
		WFRRuleActivities.ActCloseProgressBar(manager,connection,client,fields);
		return Variant.VARIANT_NULL ;
	}
	/**
	 * Opens the cursor with at most 1000 rows that have migrado null, a non-null Nome and CIC, and
	 * a CIC that passes the CPF function for TipoPessoa 'F' or the CNPJ function otherwise. The
	 * select has no ORDER BY, so which 1000 rows come back is not fixed.
	 */
	protected Variant FlowExpression1(Variant[] variables, Variant[] inputs)throws Exception{
		variables[1] = ebfSQLDynamicQuery(VariantPool.get("SELECT\ntop 1000\nPermissionario.CodPermissionario,\nPermissionario.CIC,\nPermissionario.NumeroInscricao,\nPermissionario.Nome,\nPermissionario.DataNasc,\nPermissionario.Fantasia,\nPermissionario.RG,\nPermissionario.OrgaoEmissorRG,\nPermissionario.EndLogradouro,\nPermissionario.EndNumero,\nPermissionario.EndComplemento,\nPermissionario.Bairro,\nPermissionario.Cidade,\nPermissionario.Estado,\nPermissionario.CEP,\nPermissionario.TelFixo,\nPermissionario.TelCelular,\nPermissionario.Nacionalidade,\nPermissionario.Naturalidade,\nPermissionario.GrauEscolaridade,\nPermissionario.TipoPessoa,\nPermissionario.DataCadastro,\nPermissionario.DataUltAtualiz,\nPermissionario.Isento,\nPermissionario.MAE,\nPermissionario.COR_RACA,\nPermissionario.MEI,\nPermissionario.FILHOS,\nPermissionario.QTDFILHOS,\nPermissionario.RECADASTRAMENTO,\nPermissionario.funcionario,\nPermissionario.RGResp,\nPermissionario.CICResp\nFROM\nPermissionario\nwhere \nPermissionario.migrado is null\nand Permissionario.Nome is not null\nand Permissionario.cic is not null\nand case when Permissionario.TipoPessoa = \'F\' then \n(select dbo.fnc_valida_cpf(Permissionario.CIC)) \nelse \n(select dbo.fnc_valida_cnpj(Permissionario.CIC)) \nend  = 1\n\n\n\n\n"),variables[0],Variant.VARIANT_NULL ,Variant.VARIANT_NULL );
		// The count uses the same filter as the cursor, without the top limit, and runs on the
		// legacy connection. It sets the total shown by the progress bar.
		variables[2] = ebfSQLFieldCloseRS(ebfSQLExecuteQuery("Select   Count(Permissionario.CodPermissionario) As n From   Permissionario Where (   (Permissionario.migrado Is Null) And   (Permissionario.Nome Is Not Null) And   (Permissionario.cic Is Not Null) and (case when Permissionario.TipoPessoa = \'F\' then  (select dbo.fnc_valida_cpf(Permissionario.CIC))  else  (select dbo.fnc_valida_cnpj(Permissionario.CIC))  end  = 1)) /*WHERE_ADD*/ /*ORDER_NEW*/",0,variables[0]),VariantPool.get("n"));
		// With 2500 matching rows, the alert shows 2500 and slot 2 becomes 1000, which matches the
		// cursor's top 1000. At 1000 or fewer, the count stays as it is. Both paths continue in
		// FlowConnector2.
		if (isGreater(variables[2],VariantPool.get(1000L)).getBoolean()){
			ebfAlertMessage(ebfConcat(VariantPool.get("O sistema encontrou ("),variables[2],VariantPool.get(") permissionários com CPF ou CNPJ válidos e prontos para migração. Nessa etapa apenas 1000 serão processados.")));
			variables[2] = VariantPool.get(1000L);
			return FlowConnector2(variables,inputs);
		}
		return FlowConnector2(variables,inputs);
	}
}
