// Stand-in for the host framework's database connection (wfr.database): a JDBC connection opened from a connection file.
package wfr.database;

import java.sql.Connection;
import java.sql.DriverManager;

import wfr.com.WFREFile;

public class DBConnection
{
	private final Connection connection;
	private final String name;

	public DBConnection(WFREFile wfre) throws Exception
	{
		String driver = wfre.getProperty("driver");
		if (!driver.isEmpty())
		{
			Class.forName(driver);
		}
		this.connection = DriverManager.getConnection(wfre.getProperty("url"), wfre.getProperty("user"), wfre.getProperty("password"));
		this.name = wfre.getName();
	}

	public Connection getConnection()
	{
		return connection;
	}

	public String getName()
	{
		return name;
	}

	public void close() throws Exception
	{
		connection.close();
	}
}
