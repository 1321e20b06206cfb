// Stand-in for the host framework's report (wfr.com): a row of FR_RELATORIO.
package wfr.com;

public class WFRReport
{
	private final String id;
	private final String name;

	public WFRReport(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public String getID()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String toString()
	{
		return id + " " + name;
	}
}
