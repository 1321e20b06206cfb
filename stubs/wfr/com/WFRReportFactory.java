// Stand-in for the host framework's report factory (wfr.com): reads a report of the system from FR_RELATORIO by code or name.
package wfr.com;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import wfr.database.DBConnection;

public class WFRReportFactory
{
	public static WFRReport getInstance(WFRSystem system, String codeOrName, DBConnection db) throws Exception
	{
		String sql = "select REL_CODIGO, REL_NOME from FR_RELATORIO where SIS_CODIGO = ? and (cast(REL_CODIGO as varchar) = ? or REL_NOME = ?)";
		try (PreparedStatement st = db.getConnection().prepareStatement(sql))
		{
			st.setString(1, system.getCode());
			st.setString(2, codeOrName);
			st.setString(3, codeOrName);
			try (ResultSet rs = st.executeQuery())
			{
				if (!rs.next())
				{
					throw new Exception("Relatório não encontrado: " + codeOrName);
				}
				return new WFRReport(rs.getString(1), rs.getString(2));
			}
		}
	}
}
