/*
 * These tests drive the host's database functions and its database-backed rules against one
 * database that the host opens once for the whole class. The `run` helper sends a command line to
 * the host and returns its output. The `sql` and `value` helpers write and read rows directly over
 * JDBC to prepare a case and check its outcome. The `inRule` helper calls the static `ebfSQL`
 * functions from inside an entered rule. Rows persist from test to test, so setup helpers insert
 * shared rows only when they are missing, and each test uses its own codes, tags or freshly
 * generated keys.
 */
package wfr.com.systems.system_gci.rules;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wfr.com.WFRHost;
import wfr.rules.Variant;
import wfr.rules.VariantPool;
import wfr.rules.WFRRule;
import wfr.rules.WFRRuleClient;
import wfr.rules.WFRRuleManager;
import wfr.sys.WFRFormData;

/** The database functions and the jobs that rest on them, run through the host start on rows inserted here. */
public class DatabaseFunctionsTest
{
	/**
	 * The host's JDBC connection, shared by `sql`, `value` and every test; it is set once in
	 * `start` and never closed here.
	 */
	static Connection db;

	/**
	 * Runs once before any test, so every test sees the same started host and the rows earlier
	 * tests left behind.
	 */
	@BeforeAll
	static void start() throws Exception
	{
		WFRHost.start(new File("target/test-classes/test.wfre"));
		// The helpers below read the host's own connection, so rows they insert are visible to the
		// rules the host runs.
		db = WFRHost.getSystem().getConnection().getConnection();
	}

	/**
	 * Runs one host command and returns everything it printed. The command fails when the exit
	 * code differs from `exit`, and the printed text then serves as the failure message. A command
	 * that throws, rather than returning a code, propagates out of this method, which later tests
	 * rely on through `assertThrows`.
	 */
	static String run(int exit, String... args) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on, so all output is in the buffer before it is decoded. Both it and the
		// return value use UTF-8, keeping accented rule names and messages intact.
		assertEquals(exit, WFRHost.run(List.of(args), new PrintStream(out, true, "UTF-8")), out.toString("UTF-8"));
		return out.toString("UTF-8");
	}

	/** Runs the statement with its parameters; gives the new key of an insert, else null. */
	static Long sql(String sql, Object... params) throws Exception
	{
		// Generated keys are always requested, so the same helper serves inserts, updates, deletes
		// and DDL alike.
		try (PreparedStatement st = db.prepareStatement(sql, java.sql.Statement.RETURN_GENERATED_KEYS))
		{
			for (int i = 0; i < params.length; i++)
			{
				// JDBC parameters are 1-based, so `params[0]` binds the first `?`.
				st.setObject(i + 1, params[i]);
			}
			st.executeUpdate();
			try (ResultSet keys = st.getGeneratedKeys())
			{
				// A key is returned only when the text begins with lowercase `insert` and the
				// driver gives a numeric key. An uppercase `INSERT`, an update or a keyless insert
				// yields null.
				return sql.startsWith("insert") && keys.next() && keys.getObject(1) instanceof Number ? keys.getLong(1) : null;
			}
		}
	}

	/**
	 * Runs a query and returns column 1 of its first row, or null when there is no row. Counts
	 * arrive as whatever type the driver uses, and the tests compare them with `0L` and `1L`.
	 */
	static Object value(String sql, Object... params) throws Exception
	{
		try (PreparedStatement st = db.prepareStatement(sql))
		{
			for (int i = 0; i < params.length; i++)
			{
				st.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = st.executeQuery())
			{
				return rs.next() ? rs.getObject(1) : null;
			}
		}
	}

	/** A rule that runs the given body with the host's connection, as a rule's functions see it. */
	static Variant inRule(RuleBody body) throws Exception
	{
		// Each call builds a fresh manager and an anonymous `WebrunFunctions` on the host's
		// connection, with an empty client and form, so no state carries over between bodies.
		WFRRuleManager manager = new WFRRuleManager(WFRHost.getSystem());
		WebrunFunctions rule = new WebrunFunctions(manager, WFRHost.getSystem().getConnection(), new WFRRuleClient(), new WFRFormData())
		{
			@Override
			public Variant run(Variant... inputs) throws Exception
			{
				return body.run();
			}
		};
		// `enter` is not accessible from this package, so it is invoked reflectively. This makes
		// the new rule the current one before its body calls the static functions.
		java.lang.reflect.Method enter = WFRRule.class.getDeclaredMethod("enter");
		enter.setAccessible(true);
		enter.invoke(rule);
		try
		{
			// `run` is called with no inputs, and the override ignores them and returns whatever
			// the body returns.
			return rule.run();
		}
		finally
		{
			// `leave` is invoked in `finally` with a null argument, so a body that throws or fails
			// an assertion still leaves the rule it entered.
			java.lang.reflect.Method leave = WFRRule.class.getDeclaredMethod("leave", WFRRule.class);
			leave.setAccessible(true);
			leave.invoke(null, (Object) null);
		}
	}

	/**
	 * Unlike `Runnable`, it lets a lambda throw checked exceptions such as `SQLException`, which
	 * `inRule` passes to the caller.
	 */
	interface RuleBody
	{
		Variant run() throws Exception;
	}

	static Variant v(Object o)
	{
		// Wraps a plain Java value as the `Variant` the `ebf` functions take.
		return VariantPool.get(o);
	}

	@Test
	void parametersAreBoundInOrderAndTheCursorWalksToItsEnd() throws Exception
	{
		// The two rows differ only in name, so the filter below must apply every parameter in its
		// place to leave just 802.
		sql("insert into FR_RELATORIO (REL_CODIGO, REL_NOME, SIS_CODIGO) values (?, ?, ?)", 801, "Primeiro", "GCI");
		sql("insert into FR_RELATORIO (REL_CODIGO, REL_NOME, SIS_CODIGO) values (?, ?, ?)", 802, "Segundo", "GCI");
		inRule(() -> {
			// The `3` is the count of parameters that follow; the trailing `VARIANT_NULL` ends the
			// argument list. The values are 801 for `>=`, "Primeiro" for `<>` and "GCI" for the
			// system, so only row 802 qualifies.
			Variant rs = WebrunFunctions.ebfSQLExecuteQuery("select REL_CODIGO, REL_NOME from FR_RELATORIO where REL_CODIGO >= ? and REL_NOME <> ? and SIS_CODIGO = ? order by REL_CODIGO",
					3, v(801L), v("Primeiro"), v("GCI"), Variant.VARIANT_NULL);
			// The query opens positioned on its first row, and `ebfSQLEOF` answers true while the
			// cursor stands on a row. It answers false once `ebfSQLNext` has moved past the last
			// row, as the asserts below show.
			assertTrue(WebrunFunctions.ebfSQLEOF(rs).getBoolean());
			// Column lookup ignores case: the select names `REL_CODIGO` and this asks for
			// `rel_codigo`.
			assertEquals(802L, WebrunFunctions.ebfSQLField(rs, v("rel_codigo")).getObject());
			// There is a single row, so moving on reports false at once.
			assertFalse(WebrunFunctions.ebfSQLNext(rs).getBoolean());
			assertFalse(WebrunFunctions.ebfSQLEOF(rs).getBoolean());
			// Past the end, a known column reads as null rather than throwing.
			assertTrue(WebrunFunctions.ebfSQLField(rs, v("REL_NOME")).isNull());
			// An unknown column throws even when the cursor is on no row.
			assertThrows(IllegalArgumentException.class, () -> WebrunFunctions.ebfSQLField(rs, v("NAO_EXISTE")));
			return null;
		});
	}

	@Test
	void aFailedStatementThrowsAndAFailedBatchLeavesNothing() throws Exception
	{
		inRule(() -> {
			// A query error is thrown as the driver's `SQLException`, not returned.
			assertThrows(java.sql.SQLException.class, () -> WebrunFunctions.ebfSQLExecuteQuery("select X from TABELA_QUE_NAO_EXISTE", 0, Variant.VARIANT_NULL));
			// The two statements use the same `REL_CODIGO` 803, so the second one fails. Instead
			// of throwing, the batch returns a non-null error value.
			Variant error = WebrunFunctions.ebfSQLExecuteBatch(v("insert into FR_RELATORIO (REL_CODIGO, REL_NOME) values (803, 'Lote');\ninsert into FR_RELATORIO (REL_CODIGO, REL_NOME) values (803, 'Repetido');"),
					Variant.VARIANT_NULL, Variant.VARIANT_NULL);
			assertFalse(error.isNull());
			// An update that matches no row is not an error: the batch returns null.
			assertTrue(WebrunFunctions.ebfSQLExecuteBatch(v("update FR_RELATORIO set REL_NOME = 'x' where REL_CODIGO = -1;"), Variant.VARIANT_NULL, Variant.VARIANT_NULL).isNull());
			return null;
		});
		// This check runs outside the rule, on the direct connection. It proves the first insert
		// of the failed batch was not kept either.
		assertNull(value("select REL_NOME from FR_RELATORIO where REL_CODIGO = 803"));
	}

	@Test
	void tSqlConvertAndIdentityRunOnH2() throws Exception
	{
		inRule(() -> {
			// With `2` parameters, the value returned is the key generated for the new user.
			Variant key = WebrunFunctions.ebfSQLExecuteUpdate("insert into FR_USUARIO (USR_LOGIN, USR_NOME) values (?, ?)", 2, v("ident"), v("Identidade"), Variant.VARIANT_NULL);
			// The bracketed alias is T-SQL quoting. Reading `@@IDENTITY` back must give the key of
			// the insert just above on this connection.
			Variant rs = WebrunFunctions.ebfSQLExecuteQuery("SELECT @@IDENTITY AS [@@IDENTITY];", 0, Variant.VARIANT_NULL);
			// `ebfSQLFieldCloseRS` reads the field and closes the result set in one step, so `rs`
			// is reassigned to a new query below.
			assertEquals(key.getObject(), WebrunFunctions.ebfSQLFieldCloseRS(rs, v("@@IDENTITY")).getObject());
			// Convert style 23 gives yyyy-mm-dd and style 108 gives hh:mm:ss. The hash is MD5 of
			// the bound value "a", printed as hex by style 2 and lowercased.
			rs = WebrunFunctions.ebfSQLExecuteQuery("select Convert(VARCHAR(16),GetDate() + 1,23) As D, CONVERT(VARCHAR(8), GETDATE(), 108) as H, getdate() as N, Lower(Convert(VARCHAR(32),hashbytes('MD5', ?),2)) As T", 1, v("a"), Variant.VARIANT_NULL);
			// The expected text is the well-known MD5 of "a".
			assertEquals("0cc175b9c0f1b6a831c399e269772661", WebrunFunctions.ebfSQLField(rs, v("T")).getString());
			assertTrue(WebrunFunctions.ebfSQLField(rs, v("D")).getString().matches("\\d{4}-\\d\\d-\\d\\d"));
			assertTrue(WebrunFunctions.ebfSQLField(rs, v("H")).getString().matches("\\d\\d:\\d\\d:\\d\\d"));
			// The current date reaches the rule as `java.util.Date`, not as a JDBC `Timestamp`.
			assertEquals(java.util.Date.class, WebrunFunctions.ebfSQLField(rs, v("N")).getObject().getClass());
			// Inside brackets, `]]` stands for one `]`, so the alias `[[Ativo]]]` names the column
			// `[Ativo]`.
			rs = WebrunFunctions.ebfSQLExecuteQuery("Select Case When 1 = 1 Then 'Sim' Else 'Não' End As [[Ativo]]]", 0, Variant.VARIANT_NULL);
			assertEquals("Sim", WebrunFunctions.ebfSQLField(rs, v("[Ativo]")).getString());
			// the resend of a DAM cancels the DAMs of the open title through a joined UPDATE
			long ttl = sql("insert into CGI_TITULO (TTL_TAG, TTL_SITUACAO) values ('T-UPD', 'A')");
			long dam = sql("insert into GER_DAM (TTL_COD, DAM_SITUACAO) values (?, 'A')", ttl);
			// The second argument is left null, and the single `?` is bound from the parameter
			// list built from "T-UPD". This runs an UPDATE with a FROM and a join, as T-SQL writes
			// it.
			WebrunFunctions.ebfSQLExecuteBatch(v("  UPDATE dam\n  set dam.dam_situacao = 'C'\n  from GER_DAM dam\n  inner join\n  CGI_TITULO ttl on dam.TTL_COD = ttl.TTL_COD\n  where \n  ttl.TTL_tag = ? and\n  ttl.TTL_SITUACAO = 'A';"), Variant.VARIANT_NULL, WebrunFunctions.ebfListParamsCreate(v("T-UPD")));
			// The DAM is read back by its own key, so other open DAMs in the table do not affect
			// the check.
			assertEquals("C", value("select DAM_SITUACAO from GER_DAM where DAM_COD = ?", dam));
			return null;
		});
	}

	@Test
	void j04ReportByCodeOrNameIsCachedAndReloaded() throws Exception
	{
		sql("insert into FR_RELATORIO (REL_CODIGO, REL_NOME, SIS_CODIGO) values (?, ?, ?)", 900, "Licencas Emitidas", "GCI");
		// A report resolves either by its numeric code or by its exact name, and the printed line
		// carries both.
		assertEquals("report 900 Licencas Emitidas", run(0, "report", "900").trim());
		assertEquals("report 900 Licencas Emitidas", run(0, "report", "Licencas Emitidas").trim());
		sql("update FR_RELATORIO set REL_NOME = ? where REL_CODIGO = ?", "Licencas do Ano", 900);
		// After the direct rename, the old name still comes back, which shows the report is served
		// from a cache filled by the first lookups.
		assertEquals("report 900 Licencas Emitidas", run(0, "report", "900").trim());
		// The cache is refreshed by the old name, the key it was stored under, and then code 900
		// shows the new name.
		WFRHost.getSystem().reloadReport("Licencas Emitidas");
		assertEquals("report 900 Licencas do Ano", run(0, "report", "900").trim());
		// An unknown report exits with code 1 and an error line rather than throwing.
		assertTrue(run(1, "report", "Relatorio Inexistente").startsWith("error Relatório não encontrado"));

		// a second request for the same uncached report waits while the first one builds it
		sql("insert into FR_RELATORIO (REL_CODIGO, REL_NOME, SIS_CODIGO) values (?, ?, ?)", 901, "Taxas", "GCI");
		wfr.com.WFRSystem system = WFRHost.getSystem();
		// A one-element array lets the lambda hand back either the report or the exception it
		// caught.
		Object[] second = new Object[1];
		Thread thread = new Thread(() -> { try { second[0] = system.getReport("901", system.getConnection()); } catch (Exception e) { second[0] = e; } });
		// The main thread holds the system's monitor for the whole block. The other thread's
		// `getReport` can only reach `BLOCKED` by waiting on it, and the loop below spins until it
		// does.
		synchronized (system)
		{
			thread.start();
			while (thread.getState() != Thread.State.BLOCKED)
			{
				Thread.sleep(10);
			}
			// Being reentrant, the main thread's own `getReport` proceeds under the lock and
			// builds report 901 while the other thread waits.
			assertEquals("901 Taxas", system.getReport("901", system.getConnection()).toString());
		}
		thread.join();
		// `String.valueOf` turns a caught exception into text, so a failure in the waiting thread
		// shows up here as a mismatch.
		assertEquals("901 Taxas", String.valueOf(second[0]));
	}

	@Test
	void j05AdditionalConnectionsOpenByNameAndFromTheOldBaseSettings() throws Exception
	{
		// The table may be empty on a fresh database, and every update below needs one row to
		// change.
		if (value("select count(*) from CGI_CONFIG").equals(0L))
		{
			sql("insert into CGI_CONFIG (CFG_EMAIL_ATIVO) values ('N')");
		}
		// These columns hold the old base's host, database name, user and password that the rule
		// reads.
		sql("update CGI_CONFIG set CFG_BA_HOST = ?, CFG_BA_NAME = ?, CFG_BA_USER = ?, CFG_BA_PASSWORD = ?", "antigo.local", "gcilegado", "sa", "");
		// The rule answers with the name of the database it connected to, and on success it
		// records a last-connection time.
		assertEquals("return gcilegado", run(0, "rule", "Conexão Banco Antigo").trim());
		assertNotNull(value("select CFG_BA_ULT_CONEXAO from CGI_CONFIG"));
		// A name holding a path step is refused. The error comes out of `run` as a thrown
		// exception whose message starts as checked.
		sql("update CGI_CONFIG set CFG_BA_NAME = ?", "../fora");
		Exception e = assertThrows(Exception.class, () -> run(0, "rule", "Conexão Banco Antigo"));
		assertTrue(e.getMessage().startsWith("Nome de banco inválido"), e.getMessage());

		((wfr.com.systems.system_gci.GCISystem) WFRHost.getSystem()).updateSubconection(1, "GCI", new wfr.com.WFREFile("name=Legado\ndriver=org.h2.Driver\nurl=jdbc:h2:mem:legado;DB_CLOSE_DELAY=-1\nuser=sa\n".getBytes()), true);
		assertEquals("return [Legado]", run(0, "rule", "Template - Geral - Obter Lista de Conexões").trim());
		assertEquals("return [GCI]", run(0, "rule", "Geral - Obter Lista de WFRE do Contexto").trim());
		// Column names come back uppercased from the unquoted aliases, in select order, when run
		// on the "Legado" connection.
		assertEquals("return [NOME, NASCIMENTO]", run(0, "rule", "Geral - Campos do SQL", "select 'Ana' as Nome, current_date as Nascimento", "Legado").trim());
		// Naming a connection that was never registered throws with the exact message checked.
		e = assertThrows(Exception.class, () -> run(0, "rule", "Geral - Campos do SQL", "select 1 as Um", "Outra Base"));
		assertEquals("Conexão adicional não encontrada: Outra Base", e.getMessage());
	}

	/** A user (login) in FR_USUARIO; gives its code. */
	static long user(String login) throws Exception
	{
		// Looking the login up first makes repeated calls, across tests, reuse one user instead of
		// inserting duplicates.
		Object code = value("select USR_CODIGO from FR_USUARIO where USR_LOGIN = ?", login);
		return code != null ? ((Number) code).longValue() : sql("insert into FR_USUARIO (USR_LOGIN, USR_NOME, USR_SENHA) values (?, ?, ?)", login, login, "segredo");
	}

	/** An open title of a new person, due in a year; gives its code. */
	static long title(double value) throws Exception
	{
		// The title rules read `CGI_CONFIG`, so a row is created when the table is empty; a row
		// that already exists is left as it is.
		if (value("select count(*) from CGI_CONFIG").equals(0L))
		{
			sql("insert into CGI_CONFIG (CFG_EMAIL_ATIVO) values ('N')");
		}
		long person = sql("insert into CGI_PESSOA (PES_NOME, PES_TIPO, PES_PERMISSIONARIO) values (?, ?, ?)", "Maria Souza", "F", "S");
		// The person is both the title's owner and its requester. The title is open (`'A'`), of
		// type `LR`, with no discount and one instalment, and it falls due 365 days after the
		// database's current date.
		return sql("insert into CGI_TITULO (PES_COD, PES_COD_SOLICITANTE, TTL_SITUACAO, TTL_TIPO, TTL_VALOR_BASE, TTL_VALOR_DESCONTO, TTL_N_PARCELA, TTL_DATA_VENCIMENTO) values (?, ?, 'A', 'LR', ?, 0, 1, dateadd(day, 365, getdate()))",
				person, person, value);
	}

	@Test
	void j11DamIsGeneratedPaidByHandAndCancelled() throws Exception
	{
		long ana = user("ana");
		long ttl = title(150.0);
		// The DAM is described by fixed-width fields given as JSON strings. `TTL_COD` ties it to
		// the title just made, and the exact widths matter, as the `DAM_ED` case below shows.
		String dam = "{\"DAM_IDPS\":\"81\",\"DAM_ID_VAL_REF\":\"6\",\"DAM_VALOR\":\"00000001500\",\"DAM_ID_PREF\":\"0001\",\"DAM_VENCIMENTO\":\"20271231\",\"DAM_COD_RECEITA\":\"01\",\"DAM_TIPO_LANCAMENTO\":\"01\",\"DAM_ED\":\"01\",\"DAM_NOSSO_NUMERO\":\"00000000001\",\"TTL_COD\":\"" + ttl + "\"}";
		String out = run(0, "rule", "GerarDAM", dam);
		// The rule prints a JSON reply, and the new DAM's key is pulled from its `"result"` field.
		long damCod = Long.parseLong(out.replaceAll("(?s).*\"result\":\"(\\d+)\".*", "$1"));
		// The stored bar code has 44 characters and the DAM is linked to the title.
		assertEquals(44, ((String) value("select DAM_COD_BARRA from GER_DAM where DAM_COD = ? and TTL_COD = ?", damCod, ttl)).length());
		assertEquals(150.0, ((Number) value("select DAM_VALOR from GER_DAM where DAM_COD = ?", damCod)).doubleValue(), 0.001);
		long dams = (Long) value("select count(*) from GER_DAM");
		// Shortening `DAM_ED` to one digit is rejected with a width message. The count taken just
		// before proves no DAM row was written.
		assertTrue(run(0, "rule", "GerarDAM", dam.replace("\"DAM_ED\":\"01\"", "\"DAM_ED\":\"1\"")).contains("Chave com tamanho inválido: DAM_ED"));
		assertEquals(dams, value("select count(*) from GER_DAM"));

		// The arguments are title, payment date, amount and note, run as user "ana". The title
		// becomes paid by her with method `M`, and its DAM is marked paid by her too.
		run(0, "rule", "Gravar Baixa de Título Manual", String.valueOf(ttl), "2026-12-10", "150", "pago no caixa", "--user", "ana");
		assertEquals("P", value("select TTL_SITUACAO from CGI_TITULO where TTL_COD = ? and PES_COD_PM = ? and TTL_METODO_BAIXA = 'M'", ttl, ana));
		assertEquals("P", value("select DAM_SITUACAO from GER_DAM where DAM_COD = ? and PES_COD_BM = ?", damCod, ana));
		// A second manual payment of an already-paid title does not overwrite the first note.
		run(0, "rule", "Gravar Baixa de Título Manual", String.valueOf(ttl), "2026-12-11", "99", "de novo", "--user", "ana");
		assertEquals("pago no caixa", value("select TTL_OBS_PAG_MANUAL from CGI_TITULO where TTL_COD = ?", ttl));

		long ttl2 = title(80.0);
		// The second DAM needs its own title and its own number, so both are replaced in the first
		// JSON.
		String dam2 = dam.replace("\"TTL_COD\":\"" + ttl + "\"", "\"TTL_COD\":\"" + ttl2 + "\"").replace("00000000001", "00000000002");
		long damCod2 = Long.parseLong(run(0, "rule", "GerarDAM", dam2).replaceAll("(?s).*\"result\":\"(\\d+)\".*", "$1"));
		sql("update CGI_TITULO set DAM_COD = ? where TTL_COD = ?", damCod2, ttl2);
		long drt = sql("insert into GER_DAM_RETORNO (DRT_NOME_ARQ, DRT_DATA_ARQ) values ('retorno.txt', getdate())");
		// A return-file line is built as "G", 20 spaces, the payment date, the due date, the
		// second DAM's bar code, an amount and a closing "00". Reading the bar code from the table
		// ties the line to that DAM.
		String line = "G" + " ".repeat(20) + "20261210" + "20271231" + value("select DAM_COD_BARRA from GER_DAM where DAM_COD = ?", damCod2) + "0000000080" + "00";
		sql("insert into GER_DAM_RETORNO_ITENS (DRT_COD, DRI_NUMERO, DRI_LINHA) values (?, 1, ?)", drt, line);
		// With "N", the file's unprocessed lines are applied. The title's payment date comes from
		// the line, and the DAM is linked to the line's item.
		run(0, "rule", "Gravar Baixa de Título Automatica", String.valueOf(drt), "N", "--user", "ana");
		assertEquals("P", value("select TTL_SITUACAO from CGI_TITULO where TTL_COD = ? and TTL_METODO_BAIXA = 'A' and TTL_DATA_PAG = '2026-12-10'", ttl2));
		assertEquals("P", value("select DAM_SITUACAO from GER_DAM where DAM_COD = ? and DAM_CBM = 'N' and DRI_COD is not null", damCod2));
		// Run again with "S", the same file has nothing left to process.
		assertTrue(run(0, "rule", "Gravar Baixa de Título Automatica", String.valueOf(drt), "S").contains("Nenhum registro a ser processado."));

		// Cancelling records who cancelled and when.
		run(0, "rule", "Expecifico Duplicados - Cancela DAM", String.valueOf(damCod), "--user", "ana");
		assertEquals("C", value("select DAM_SITUACAO from GER_DAM where DAM_COD = ? and PES_COD_CANCEL = ? and DAM_DATA_CANCEL is not null", damCod, ana));
		// An unknown `--user` stops the command with exit code 1 before the rule runs.
		assertEquals("user not found: ninguem", run(1, "rule", "Expecifico Duplicados - Cancela DAM", String.valueOf(damCod), "--user", "ninguem").trim());
	}

	@Test
	void j11ANewDamOfATitleWithAnEarlierDamAddsEachAdjustmentIndexOnce() throws Exception
	{
		long lic = licence("SPE", "2027-06-30");
		long ttl = title(100.0);
		sql("update CGI_TITULO set LIC_COD = ? where TTL_COD = ?", lic, ttl);
		// An earlier, cancelled DAM on the title is what makes the new one take the adjustment
		// index into account.
		sql("insert into GER_DAM (TTL_COD, DAM_SITUACAO) values (?, 'C')", ttl);
		// The index starts on 2026-01-01 at 10 percent and names the title's owner as responsible.
		long ida = sql("insert into CGI_INDICE_AJUSTE (IDA_DATA_BASE, IDA_PERCENTUAL, PES_COD_RESP) values ('2026-01-01', 10, ?)", value("select PES_COD from CGI_TITULO where TTL_COD = ?", ttl));
		String dam = "{\"DAM_IDPS\":\"81\",\"DAM_ID_VAL_REF\":\"6\",\"DAM_VALOR\":\"00000010000\",\"DAM_ID_PREF\":\"0001\",\"DAM_VENCIMENTO\":\"20271231\",\"DAM_COD_RECEITA\":\"01\",\"DAM_TIPO_LANCAMENTO\":\"01\",\"DAM_ED\":\"01\",\"DAM_NOSSO_NUMERO\":\"00000000003\",\"TTL_COD\":\"" + ttl + "\"}";
		long damCod = Long.parseLong(run(0, "rule", "GerarDAM", dam).replaceAll("(?s).*\"result\":\"(\\d+)\".*", "$1"));
		// Exactly one index item links this index to this title, and the DAM comes out at 110.0
		// from a base of 100.0.
		assertEquals(1L, value("select count(*) from CGI_INDICE_ITENS where IDA_COD = ? and TTL_COD = ?", ida, ttl));
		assertEquals(110.0, ((Number) value("select DAM_VALOR from GER_DAM where DAM_COD = ?", damCod)).doubleValue(), 0.001);
	}

	@Test
	void j11ResendingTheDamsOfALicenceWhoseTitleIsRefusedRepliesWithJson() throws Exception
	{
		long lic = licence("SPE", "2027-06-30");
		// `title(0)` makes a zero-valued title. Tied to the licence, it is the title the resend
		// picks up, and its DAM is refused.
		sql("update CGI_TITULO set LIC_COD = ?, TTL_TAG = 'reenvio-j11' where TTL_COD = ?", lic, title(0));
		String out = run(0, "rule", "Uso Geral - Reenviar DAM", "LR", "1", String.valueOf(lic));
		// Only the text between the "return " prefix and the first `}` that ends a line is parsed
		// as the reply.
		org.json.JSONObject reply = new org.json.JSONObject(out.substring("return ".length(), out.indexOf("}\n") + 1));
		assertEquals("ERRO", reply.getString("status"));
		// The refusal travels inside the JSON reply with status "ERRO" while the command still
		// exits with 0.
		assertTrue(reply.getString("result").contains("Valor deve ser superior a zero: DAM_VALOR"), out);
	}

	@Test
	void j11DeletingTheTitlesOfATagDeletesTheirDams() throws Exception
	{
		// Two titles share one tag, and only the first gets a DAM, so the deletion must cover both
		// titles and any DAMs they have.
		long first = title(10), second = title(20);
		sql("update CGI_TITULO set TTL_TAG = 'excluir-j11' where TTL_COD in (?, ?)", first, second);
		sql("insert into GER_DAM (TTL_COD, DAM_SITUACAO) values (?, 'A')", first);
		// The tag is first encoded by `WsCriptografia` with "C". The text after "return " on the
		// first output line is what the deleting rule takes.
		run(0, "rule", "ExcluirNovoTitulo", run(0, "rule", "WsCriptografia", "excluir-j11", "C").lines().findFirst().orElseThrow().substring("return ".length()));
		assertEquals(0L, value("select count(*) from CGI_TITULO where TTL_TAG = 'excluir-j11'"));
		assertEquals(0L, value("select count(*) from GER_DAM where TTL_COD = ?", first));
	}

	/** A licence of a new permit holder in the given situation, with its type, price item and payment plan; gives its code. */
	static long licence(String situation, String validUntil) throws Exception
	{
		// Called first so the `CGI_CONFIG` row exists; it also leaves one more unlinked
		// zero-valued title behind.
		title(0);
		for (String sil : new String[] {"SPE", "LVC", "CAN", "LDF"})
		{
			// The situation codes are shared by every licence and inserted only once, so later
			// calls do not duplicate them.
			if (value("select count(*) from CGI_SIT_LICENCA where SIL_SIGLA = ?", sil).equals(0L))
			{
				sql("insert into CGI_SIT_LICENCA (SIL_SIGLA, SIL_DESCRICAO) values (?, ?)", sil, "Situação " + sil);
			}
		}
		long person = sql("insert into CGI_PESSOA (PES_NOME, PES_TIPO, PES_PERMISSIONARIO, PES_DEFICIENTE) values (?, ?, ?, ?)", "João Lima", "F", "S", "N");
		long type = sql("insert into CGI_TIPO_LICENCA (TLP_NOME, TLP_SIGLA) values (?, ?)", "Ambulante", "AMB");
		// The price table starts on 2026-01-01, and its one item is worth 120.0.
		long table = sql("insert into CGI_TABELA_PRECO (TBP_NOME_TABELA, TBP_DATA_BASE) values (?, ?)", "Tabela 2026", java.sql.Timestamp.valueOf("2026-01-01 00:00:00"));
		long item = sql("insert into CGI_ITENS_TAB_PRECO (TBP_COD, ITP_VALOR) values (?, ?)", table, 120.0);
		// A single-instalment plan with a 30-day interval, no down payment and a 365-day renewal.
		long plan = sql("insert into CGI_FORMA_PAG (FPG_NOME_FP, FPG_N_PARCELAS, FPG_INTERVALO, FPG_ENTRADA, FPG_INT_RENOVACAO) values (?, 1, 30, 'N', 365)", "À vista");
		// Each call makes a new holder with a new type, item and plan, so licences from different
		// calls share nothing but the situation codes. Every licence is year 2026, sequence 1,
		// non-legacy.
		return sql("insert into CGI_LICENCA (PES_COD_PERMISSIONARIO, PES_COD_REG, TPL_COD, ITP_COD, FPG_COD, LIC_SITUACAO, LIC_ANO, LIC_SEQ, LIC_VALIDADE, LIC_LEGADO) values (?, ?, ?, ?, ?, ?, 2026, 1, ?, 'N')",
				person, person, type, item, plan, situation, java.sql.Timestamp.valueOf(validUntil + " 00:00:00"));
	}

	@Test
	void j09LicenceMovementIsRecordedAndTheDailyRunHappensOncePerDay() throws Exception
	{
		long ana = user("ana");
		long lic = licence("SPE", "2027-06-30");
		// The arguments are licence, new situation and comment. The two empty strings fill the
		// remaining positions before the user option.
		String out = run(0, "rule", "Gravar Movimentação da Licença", String.valueOf(lic), "LVC", "Vistoria feita", "", "", "--user", "ana");
		assertTrue(out.contains("\"status\":\"OK\""), out);
		assertEquals("LVC", value("select LIC_SITUACAO from CGI_LICENCA where LIC_COD = ? and PES_COD_ALT = ?", lic, ana));
		// The movement is recorded with the given comment under the new situation, with source
		// `R`.
		assertEquals("Vistoria feita", value("select LMV_COMENTARIO from CGI_LICENCA_MOVIMENTACAO where LIC_COD = ? and SIL_SIGLA = 'LVC' and LMV_FONTE_REG = 'R'", lic));
		// A code with no licence is reported in the output, not by an exit code.
		assertTrue(run(0, "rule", "Gravar Movimentação da Licença", "-5", "LVC", "x").contains("Licença não encontrada"));

		// Clearing the table forces the daily run to treat today as not yet processed.
		sql("delete from GER_PROCESSAMENTO_DIARIO");
		// The first run also starts the scheduled follow-up rule, whose line appears in the same
		// output.
		assertEquals("return OK\nscheduled ProcessamentoDiario - Processar registros return OK", run(0, "rule", "ProcessamentoDiario", String.valueOf(ana)).trim());
		assertNotNull(value("select PRD_LOG from GER_PROCESSAMENTO_DIARIO where PES_COD = ?", ana));
		// A second run on the same day stops early, as the log row above shows.
		assertEquals("return Dia já processado", run(0, "rule", "ProcessamentoDiario", String.valueOf(ana)).trim());

		// 250 in 3 instalments makes a legend of 279 characters
		long plan = sql("insert into CGI_FORMA_PAG (FPG_NOME_FP, FPG_N_PARCELAS, FPG_ENTRADA, FPG_INT_RENOVACAO) values ('Em 3 vezes', 3, 'N', 365)");
		// The arguments are licence, plan and total. The rule prints a fixed text, and the legend
		// itself is checked through its stored length.
		assertEquals("return teste", run(0, "rule", "Licença - Atualizar legenda da licença", String.valueOf(lic), String.valueOf(plan), "250").trim());
		assertEquals(279L, value("select LEN(LIC_LEGENDA_FP) from CGI_LICENCA where LIC_COD = ?", lic));

		// expired licences become LVC; with the e-mail service on, a holder is mailed once the e-mail is validated
		Object active = value("select CFG_EMAIL_ATIVO from CGI_CONFIG");
		sql("update CGI_CONFIG set CFG_EMAIL_ATIVO = 'S'");
		// `LDF` with a validity already past is the case that turns into `LVC`.
		long expired = licence("LDF", "2025-01-31");
		// The first licence's holder has no validated e-mail, so one licence is processed and no
		// e-mail is sent.
		out = run(0, "rule", "ProcessarLVC", "-1", "R", "N");
		assertTrue(out.startsWith("return Nº Registros: 1. Email enviados: 0\n"), out);
		assertEquals("LVC", value("select LIC_SITUACAO from CGI_LICENCA where LIC_COD = ?", expired));
		// The second expired licence's holder gets an e-mail with today's validation date. The
		// first licence is already `LVC` and is not counted again, so this run again reports one
		// licence, this time with one e-mail.
		sql("update CGI_PESSOA set PES_EMAIL = 'joao.j09@exemplo.br', PES_DATA_VALID_EMAIL = getdate() where PES_COD = (select PES_COD_PERMISSIONARIO from CGI_LICENCA where LIC_COD = ?)", licence("LDF", "2025-01-31"));
		out = run(0, "rule", "ProcessarLVC", "-1", "R", "N");
		sql("update CGI_CONFIG set CFG_EMAIL_ATIVO = ?", active);
		assertTrue(out.startsWith("return Nº Registros: 1. Email enviados: 1\n"), out);
	}

	@Test
	void j14LicenceIsExcludedWithASnapshotOrLeftWholeWhenTheBatchFails() throws Exception
	{
		long ana = user("ana");
		long lic = licence("CAN", "2026-01-31");
		// One movement row gives the exclusion something to save besides the licence itself.
		sql("insert into CGI_LICENCA_MOVIMENTACAO (LIC_COD, SIL_SIGLA, LMV_COMENTARIO) values (?, 'CAN', 'cancelada')", lic);
		// The licence and its movements are deleted, and a snapshot of each deleted table is kept
		// under a tag that starts with the licence code and a dash.
		assertEquals("return OK", run(0, "rule", "EXCLUSOES - Excluir licença", String.valueOf(lic), "duplicada", "--user", "ana").trim());
		assertEquals(0L, value("select count(*) from CGI_LICENCA where LIC_COD = ?", lic));
		assertEquals(0L, value("select count(*) from CGI_LICENCA_MOVIMENTACAO where LIC_COD = ?", lic));
		String tag = lic + "-%";
		// The snapshot records "ana", the user who ran the exclusion.
		assertEquals(ana, ((Number) value("select PES_COD from CGI_EXCLUSOES where EXEC_TAG like ? and EXC_NOME_TABELA = 'CGI_LICENCA'", tag)).longValue());
		Object snapshot = value("select EXC_COD from CGI_EXCLUSOES where EXEC_TAG like ? and EXC_NOME_TABELA = 'CGI_LICENCA_MOVIMENTACAO'", tag);
		// The stored snapshot is shown as JSON holding the deleted movement's comment and licence
		// code.
		String shown = run(0, "rule", "EXCLUSOES - Ver Json", String.valueOf(snapshot));
		assertTrue(shown.contains("cancelada") && shown.contains("\"LIC_COD\":" + lic), shown);
		// The licence had no title, DAM or viewing rows, so no empty snapshots are written for
		// them.
		assertEquals(0L, value("select count(*) from CGI_EXCLUSOES where EXEC_TAG like ? and EXC_NOME_TABELA in ('CGI_TITULO', 'GER_DAM', 'CGI_LICENCA_VISU')", tag));

		long kept = licence("CAN", "2026-01-31");
		// A row in another table references the second licence, so deleting that licence fails
		// inside the exclusion.
		sql("create table if not exists TESTE_VINCULO (LIC_COD INT REFERENCES CGI_LICENCA(LIC_COD))");
		sql("insert into TESTE_VINCULO values (?)", kept);
		// The failure is reported in the output with exit code 0. The licence survives, and no
		// snapshot with its tag remains, so nothing is kept when any step fails.
		assertTrue(run(0, "rule", "EXCLUSOES - Excluir licença", String.valueOf(kept), "engano").startsWith("return Falha no processo: "));
		assertEquals(1L, value("select count(*) from CGI_LICENCA where LIC_COD = ?", kept));
		assertEquals(0L, value("select count(*) from CGI_EXCLUSOES where EXEC_TAG like ?", kept + "-%"));
	}

	@Test
	void j23QueriesBecomeJsonAreLoggedAndTheLogFormReadsItsEvents() throws Exception
	{
		if (value("select count(*) from CGI_CONFIG").equals(0L))
		{
			sql("insert into CGI_CONFIG (CFG_EMAIL_ATIVO) values ('N')");
		}
		// Turning SQL monitoring on makes the query rule below write to `GER_LOG_COMMANDO`.
		sql("update CGI_CONFIG set CFG_MONITOR_SQL = 'S'");
		sql("insert into FR_RELATORIO (REL_CODIGO, REL_NOME, SIS_CODIGO) values (?, ?, ?)", 950, "Ranking O'Brien", "GCI");
		// The query arrives with `&#39;` entities that must become apostrophes. `&#39;&#39;`
		// becomes the doubled quote that matches the single `'` in "O'Brien". "7" and "8" are the
		// user and person codes written to the log.
		String out = run(0, "rule", "Consulta para Json", "select REL_CODIGO, REL_NOME from FR_RELATORIO where REL_NOME like &#39;%O&#39;&#39;Brien&#39;", "7", "8");
		// Numbers stay JSON numbers, and the row count is a string.
		assertEquals("return {\"registros\":\"1\",\"result\":[{\"REL_CODIGO\":950,\"REL_NOME\":\"Ranking O'Brien\"}]}", out.trim());
		assertEquals(1L, value("select count(*) from GER_LOG_COMANDO where USR_CODIGO = 7 and PES_CODIGO = 8 and LGC_RETORNO like '%Ranking%'"));
		// With no rows, the reply has only the count and no "result" key.
		assertEquals("return {\"registros\":\"0\"}", run(0, "rule", "Consulta para Json", "select REL_NOME from FR_RELATORIO where REL_CODIGO = -1").trim());
		// A failing query propagates as `SQLException` out of `run`.
		assertThrows(java.sql.SQLException.class, () -> run(0, "rule", "Consulta para Json", "select NADA from LUGAR_NENHUM"));

		// Event 1 records form "Situação Licença", operation `I`, in system "GCI".
		sql("insert into FR_LOG_EVENT (LOG_ID, LOG_DATA, LOG_HORA, LOG_CODFORM, LOG_DESCFORM, LOG_OPERACAO, LOG_USUARIO, LOG_SISTEMA) values (?, getdate(), '10:00:00', '500000085', 'Situação Licença', 'I', 'ana', 'GCI')", 1);
		out = run(0, "rule", "Formulário de Log - Verificar qual banco utilizado");
		assertTrue(out.contains("Situação Licença"), out);
		// filtered on the form name alone; a deletion's content splits into its entries
		sql("insert into FR_LOG_EVENT (LOG_ID, LOG_DATA, LOG_HORA, LOG_DESCFORM, LOG_OPERACAO, LOG_SISTEMA, LOG_CONTEUDO) values (?, getdate(), '11:00:00', 'Pessoas', 'E', 'GCI', ?)", 2, "PES_COD\t7\t\tPES_NOME\tRui");
		// Every filter but the form name is left empty.
		out = run(0, "rule", "Formulário de Log - Obter informações da tabela e converte em lista", "", "", "", "", "", "Pessoas", "");
		assertTrue(out.contains("Pessoas") && !out.contains("Situação Licença"), out);
		out = run(0, "rule", "Formulário de Log - Consulta tabela - Evento da tabela", "2");
		// The two tab-separated entries come back joined with ", ".
		assertTrue(out.contains("PES_COD\t7, PES_NOME\tRui"), out);

		// Inserted only when missing, so repeated runs keep one such field.
		sql("insert into FR_CAMPO (CMP_DESCRICAO, CMP_NOME, TAB_NOME) select 'Descrição', 'ATV_DESCRICAO', 'CGI_ATIVIDADE' where not exists (select 1 from FR_CAMPO where TAB_NOME = 'CGI_ATIVIDADE' and CMP_NOME = 'ATV_DESCRICAO')");
		out = run(0, "rule", "Formulário de Log - Lista dinâmica - Ao modificar", "23");
		// Choosing form 23 loads that field's description into the combo box, and the other form
		// code puts nothing in it.
		assertTrue(out.contains("comboPut MakerComboBox2 " + value("select CMP_DESCRICAO from FR_CAMPO where TAB_NOME = 'CGI_ATIVIDADE' and CMP_NOME = 'ATV_DESCRICAO'")), out);
		assertFalse(run(0, "rule", "Formulário de Log - Lista dinâmica - Ao modificar", "500000091").contains("comboPut"));
	}

	@Test
	void j25StatisticsCountTheSystemVersions() throws Exception
	{
		long bia = user("bia");
		// Three versions by "bia", two in 2025 and one in 2026.
		sql("insert into FR_VERSAO (VER_CODIGO, USR_CODIGO, VER_DATA_HORA) values (?, ?, ?)", 9001, bia, java.sql.Timestamp.valueOf("2025-03-10 09:00:00"));
		sql("insert into FR_VERSAO (VER_CODIGO, USR_CODIGO, VER_DATA_HORA) values (?, ?, ?)", 9002, bia, java.sql.Timestamp.valueOf("2025-07-01 10:00:00"));
		sql("insert into FR_VERSAO (VER_CODIGO, USR_CODIGO, VER_DATA_HORA) values (?, ?, ?)", 9003, bia, java.sql.Timestamp.valueOf("2026-02-02 11:00:00"));
		String out = run(0, "rule", "Estatísticas do Sistema - Ao Entrar - Servidor", "--user", "bia");
		// The output starts with the first and last version times, then the user and "N/A".
		assertTrue(out.startsWith("return [2025-03-10 09:00:00, 2026-02-02 11:00:00, bia, N/A, "), out);
		assertEquals("return {2025=2, 2026=1}", run(0, "rule", "Estatísticas do Sistema - Obter Informações Sobre a Versão em Anos", "", "2025-01-01", "2026-12-31").trim());
		// A range whose start is after its end counts nothing and yields an empty map.
		assertEquals("return {}", run(0, "rule", "Estatísticas do Sistema - Obter Informações Sobre a Versão em Anos", "", "2026-12-31", "2025-01-01").trim());
	}

	@Test
	void j13LegacySearchRunsTheStoredSelectOnTheOldBase() throws Exception
	{
		// The same old-base settings as in the connection test are set here, so this test does not
		// depend on run order.
		sql("update CGI_CONFIG set CFG_BA_HOST = ?, CFG_BA_NAME = ?, CFG_BA_USER = ?, CFG_BA_PASSWORD = ?", "antigo.local", "gcilegado", "sa", "");
		// The function is called inside a rule. It returns the opened `DBConnection`, and its JDBC
		// connection is used directly to build the legacy table.
		Connection old = ((wfr.database.DBConnection) inRule(() -> WebrunFunctions.ebfSQLMSSQLOpenConnection(v("antigo.local"), v("gcilegado"), v("sa"), v(""), Variant.VARIANT_FALSE)).getObject()).getConnection();
		// `String.join` puts " VARCHAR(50), " between the names, and the closing " VARCHAR(50))"
		// finishes the last column and the statement.
		old.createStatement().execute("create table if not exists Permissionario (CodPermissionario INT PRIMARY KEY, Nome VARCHAR(100), CIC VARCHAR(14), TipoPessoa CHAR(1), "
				+ String.join(" VARCHAR(50), ", "NumeroInscricao", "DataNasc", "Fantasia", "RG", "OrgaoEmissorRG", "EndLogradouro", "EndNumero", "EndComplemento", "Bairro", "Cidade", "Estado",
						"CEP", "TelFixo", "TelCelular", "Nacionalidade", "Naturalidade", "GrauEscolaridade", "DataCadastro", "DataUltAtualiz", "Isento", "MAE", "COR_RACA", "MEI", "FILHOS",
						"QTDFILHOS", "RECADASTRAMENTO", "funcionario", "RGResp", "CICResp") + " VARCHAR(50))");
		// `merge ... key` makes the rows re-insertable when the test runs again on a kept
		// database.
		old.createStatement().execute("merge into Permissionario (CodPermissionario, Nome, CIC, TipoPessoa) key (CodPermissionario) values (1, 'Ana Lima', '11111111111', 'F'), (2, 'Bruno Reis', '22222222222', 'F'),"
				+ " (3, 'Clara Nunes', '10020030088', 'F'), (4, 'Lanches Ltda', '11222333000181', 'J'), (5, 'Davi Rocha', '20030040095', 'F'), (6, 'Eva Souza', '30040050009', 'F')");
		// The stored select and its field list are what the search rule runs on the old base.
		long slg = sql("insert into CGI_SELECT_LEGADO (SLG_COMANDO, SLG_CAMPOS) values (?, ?)", "select CodPermissionario, Nome, CIC from Permissionario", "CodPermissionario,Nome,CIC");
		// The filter text is appended to the stored select, and only Bruno matches "B%".
		String out = run(0, "rule", "Legado - Pesquisa Legado", String.valueOf(slg), "where Nome like 'B%'");
		assertTrue(out.contains("[[2, Bruno Reis, 22222222222]]"), out);
		assertThrows(java.sql.SQLException.class, () -> run(0, "rule", "Legado - Pesquisa Legado", String.valueOf(slg), "where Apelido = 'x'"));

		// the valid CPF and CNPJ are migrated; invalid ones and a person already known stay behind
		sql("insert into CGI_PESSOA (PES_NOME, PES_CPF, PES_TIPO) values ('Eva Souza', '30040050009', 'F')");
		run(0, "rule", "Migrar - Permissionario");
		// Only rows 3 and 4 end up marked as migrated, and the two are found by their CPF and CNPJ
		// in `CGI_PESSOA`.
		ResultSet migrated = old.createStatement().executeQuery("select listagg(CodPermissionario, ',') within group (order by CodPermissionario) from Permissionario where migrado is not null");
		migrated.next();
		assertEquals("3,4", migrated.getString(1));
		assertEquals(2L, value("select count(*) from CGI_PESSOA where PES_CPF = '10020030088' or PES_CNPJ = '11222333000181'"));

		// a licence that already has its title gets no second one
		long lic = licence("SPE", "2027-06-30");
		// The extra title linked here is what the activation rule finds.
		sql("update CGI_TITULO set LIC_COD = ? where TTL_COD = ?", lic, title(120.0));
		Object titles = value("select count(*) from CGI_TITULO");
		// Refused with a message, and the title count is unchanged.
		String activation = run(0, "rule", "LEGADO - Gerar titulo e enviar DAM", "0", String.valueOf(lic));
		assertTrue(activation.contains("A licença já tem titulos!"), activation);
		assertEquals(titles, value("select count(*) from CGI_TITULO"));
	}

	@Test
	void j27TheTestRuleReadsTheDatabaseName() throws Exception
	{
		// The rule's result prints as an empty value after "return".
		assertEquals("return", run(0, "rule", "teste_apagar").trim());
	}
}
