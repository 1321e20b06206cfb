// Stand-in for the host framework's browser side (wfr.rules): records what a rule sends to the client, in order.
package wfr.rules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wfr.sys.WFRFormData;

public class WFRRuleClient
{
	private final List<String> records = new ArrayList<>();

	public synchronized void record(String kind, Object... values)
	{
		StringBuilder sb = new StringBuilder(kind);
		for (Object v : values)
		{
			sb.append(' ').append(v instanceof Object[] ? Arrays.toString((Object[]) v) : v);
		}
		records.add(sb.toString());
	}

	public synchronized List<String> getRecords()
	{
		return new ArrayList<>(records);
	}

	public void callJSRule(String ruleName, WFRFormData fields, Variant[] params)
	{
		record("callJSRule", ruleName, params == null ? new Variant[0] : params);
	}
}
