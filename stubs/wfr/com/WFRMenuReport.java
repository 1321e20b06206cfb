// Stand-in for the host framework's menu report (wfr.com): a report entry of the menu, resolved against a connection on each use.
package wfr.com;

import wfr.database.DBConnection;

public class WFRMenuReport extends WFRReport
{
	private final WFRSystem system;
	private WFRReport report;

	public WFRMenuReport(WFRSystem system, String id, String name)
	{
		super(id, name);
		this.system = system;
	}

	public void reload()
	{
		report = null;
	}

	public WFRReport getReport(DBConnection db) throws Exception
	{
		if (report == null)
		{
			report = WFRReportFactory.getInstance(system, getID(), db);
		}
		return report;
	}
}
