// Stand-in for the host framework's rule scheduler (wfr.rules): runs a rule by name later, on a host executor, with no parent rule.
package wfr.rules;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import wfr.database.DBConnection;
import wfr.sys.WFRFormData;

public class WFRRuleScheduler
{
	private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, r ->
	{
		Thread t = new Thread(r, "wfr-scheduler");
		t.setDaemon(true);
		return t;
	});
	private static int pending;
	private static final List<String> finished = new ArrayList<>();

	/** Runs the rule after delayMillis with its own client, on the given connection; its outcome is kept for {@link #awaitAll}. */
	public static void schedule(WFRRuleManager manager, DBConnection connection, String ruleName, Variant[] params, long delayMillis)
	{
		synchronized (WFRRuleScheduler.class)
		{
			pending++;
		}
		EXECUTOR.schedule(() ->
		{
			WFRRuleClient client = new WFRRuleClient();
			String outcome;
			try
			{
				outcome = "return " + manager.runRule(ruleName, connection, client, new WFRFormData(), params);
			}
			catch (Throwable e)
			{
				outcome = "error " + e;
			}
			synchronized (WFRRuleScheduler.class)
			{
				finished.add("scheduled " + ruleName + " " + outcome);
				for (String record : client.getRecords())
				{
					finished.add("scheduled " + ruleName + " " + record);
				}
				pending--;
				WFRRuleScheduler.class.notifyAll();
			}
		}, Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
	}

	/** Waits until every scheduled rule (also those scheduled by scheduled rules) has run; gives their outcomes and forgets them. */
	public static synchronized List<String> awaitAll() throws InterruptedException
	{
		while (pending > 0)
		{
			WFRRuleScheduler.class.wait();
		}
		List<String> done = new ArrayList<>(finished);
		finished.clear();
		return done;
	}
}
