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
	static Connection db;

	@BeforeAll
	static void start() throws Exception
	{
		WFRHost.start(new File("target/test-classes/test.wfre"));
		db = WFRHost.getSystem().getConnection().getConnection();
	}

	static String run(int exit, String... args) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertEquals(exit, WFRHost.run(List.of(args), new PrintStream(out, true, "UTF-8")), out.toString("UTF-8"));
		return out.toString("UTF-8");
	}

	/** Runs the statement with its parameters; gives the new key of an insert, else null. */
	static Long sql(String sql, Object... params) throws Exception
	{
		try (PreparedStatement st = db.prepareStatement(sql, java.sql.Statement.RETURN_GENERATED_KEYS))
		{
			for (int i = 0; i < params.length; i++)
			{
				st.setObject(i + 1, params[i]);
			}
			st.executeUpdate();
			try (ResultSet keys = st.getGeneratedKeys())
			{
				return sql.startsWith("insert") && keys.next() ? keys.getLong(1) : null;
			}
		}
	}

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
		WFRRuleManager manager = new WFRRuleManager(WFRHost.getSystem());
		WebrunFunctions rule = new WebrunFunctions(manager, WFRHost.getSystem().getConnection(), new WFRRuleClient(), new WFRFormData())
		{
			@Override
			public Variant run(Variant... inputs) throws Exception
			{
				return body.run();
			}
		};
		java.lang.reflect.Method enter = WFRRule.class.getDeclaredMethod("enter");
		enter.setAccessible(true);
		enter.invoke(rule);
		try
		{
			return rule.run();
		}
		finally
		{
			java.lang.reflect.Method leave = WFRRule.class.getDeclaredMethod("leave", WFRRule.class);
			leave.setAccessible(true);
			leave.invoke(null, (Object) null);
		}
	}

	interface RuleBody
	{
		Variant run() throws Exception;
	}

	static Variant v(Object o)
	{
		return VariantPool.get(o);
	}

	@Test
	void parametersAreBoundInOrderAndTheCursorWalksToItsEnd() throws Exception
	{
		sql("insert into FR_RELATORIO (REL_CODIGO, REL_NOME, SIS_CODIGO) values (?, ?, ?)", 801, "Primeiro", "GCI");
		sql("insert into FR_RELATORIO (REL_CODIGO, REL_NOME, SIS_CODIGO) values (?, ?, ?)", 802, "Segundo", "GCI");
		inRule(() -> {
			Variant rs = WebrunFunctions.ebfSQLExecuteQuery("select REL_CODIGO, REL_NOME from FR_RELATORIO where REL_CODIGO >= ? and REL_NOME <> ? and SIS_CODIGO = ? order by REL_CODIGO",
					3, v(801L), v("Primeiro"), v("GCI"), Variant.VARIANT_NULL);
			assertTrue(WebrunFunctions.ebfSQLEOF(rs).getBoolean());
			assertEquals(802L, WebrunFunctions.ebfSQLField(rs, v("rel_codigo")).getObject());
			assertFalse(WebrunFunctions.ebfSQLNext(rs).getBoolean());
			assertFalse(WebrunFunctions.ebfSQLEOF(rs).getBoolean());
			assertTrue(WebrunFunctions.ebfSQLField(rs, v("REL_NOME")).isNull());
			assertThrows(IllegalArgumentException.class, () -> WebrunFunctions.ebfSQLField(rs, v("NAO_EXISTE")));
			return null;
		});
	}

	@Test
	void aFailedStatementThrowsAndAFailedBatchLeavesNothing() throws Exception
	{
		inRule(() -> {
			assertThrows(java.sql.SQLException.class, () -> WebrunFunctions.ebfSQLExecuteQuery("select X from TABELA_QUE_NAO_EXISTE", 0, Variant.VARIANT_NULL));
			Variant error = WebrunFunctions.ebfSQLExecuteBatch(v("insert into FR_RELATORIO (REL_CODIGO, REL_NOME) values (803, 'Lote');\ninsert into FR_RELATORIO (REL_CODIGO, REL_NOME) values (803, 'Repetido');"),
					Variant.VARIANT_NULL, Variant.VARIANT_NULL);
			assertFalse(error.isNull());
			assertTrue(WebrunFunctions.ebfSQLExecuteBatch(v("update FR_RELATORIO set REL_NOME = 'x' where REL_CODIGO = -1;"), Variant.VARIANT_NULL, Variant.VARIANT_NULL).isNull());
			return null;
		});
		assertNull(value("select REL_NOME from FR_RELATORIO where REL_CODIGO = 803"));
	}

	@Test
	void tSqlConvertAndIdentityRunOnH2() throws Exception
	{
		inRule(() -> {
			Variant key = WebrunFunctions.ebfSQLExecuteUpdate("insert into FR_USUARIO (USR_LOGIN, USR_NOME) values (?, ?)", 2, v("ident"), v("Identidade"), Variant.VARIANT_NULL);
			Variant rs = WebrunFunctions.ebfSQLExecuteQuery("SELECT @@IDENTITY AS [@@IDENTITY];", 0, Variant.VARIANT_NULL);
			assertEquals(key.getObject(), WebrunFunctions.ebfSQLFieldCloseRS(rs, v("@@IDENTITY")).getObject());
			rs = WebrunFunctions.ebfSQLExecuteQuery("select Convert(VARCHAR(16),GetDate() + 1,23) As D, CONVERT(VARCHAR(8), GETDATE(), 108) as H, getdate() as N", 0, Variant.VARIANT_NULL);
			assertTrue(WebrunFunctions.ebfSQLField(rs, v("D")).getString().matches("\\d{4}-\\d\\d-\\d\\d"));
			assertTrue(WebrunFunctions.ebfSQLField(rs, v("H")).getString().matches("\\d\\d:\\d\\d:\\d\\d"));
			assertEquals(java.util.Date.class, WebrunFunctions.ebfSQLField(rs, v("N")).getObject().getClass());
			return null;
		});
	}

	@Test
	void j04ReportByCodeOrNameIsCachedAndReloaded() throws Exception
	{
		sql("insert into FR_RELATORIO (REL_CODIGO, REL_NOME, SIS_CODIGO) values (?, ?, ?)", 900, "Licencas Emitidas", "GCI");
		assertEquals("report 900 Licencas Emitidas", run(0, "report", "900").trim());
		assertEquals("report 900 Licencas Emitidas", run(0, "report", "Licencas Emitidas").trim());
		sql("update FR_RELATORIO set REL_NOME = ? where REL_CODIGO = ?", "Licencas do Ano", 900);
		assertEquals("report 900 Licencas Emitidas", run(0, "report", "900").trim());
		WFRHost.getSystem().reloadReport("Licencas Emitidas");
		assertEquals("report 900 Licencas do Ano", run(0, "report", "900").trim());
		assertTrue(run(1, "report", "Relatorio Inexistente").startsWith("error Relatório não encontrado"));
	}
}
