// Stand-in for the host framework's rule activities (wfr.rules): messages and the progress bar, recorded on the client.
package wfr.rules;

import wfr.database.DBConnection;
import wfr.sys.WFRFormData;

public class WFRRuleActivities
{
	private static Variant record(WFRRuleClient client, String kind, Variant[] args)
	{
		client.record(kind, (Object[]) (args == null ? new Variant[0] : args));
		return Variant.VARIANT_NULL;
	}

	public static Variant ActNewWarningMessage(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields, Variant... args)
	{
		return record(client, "warning", args);
	}

	public static Variant ActWarningMessage(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields, Variant... args)
	{
		return record(client, "warning", args);
	}

	public static Variant ActNewErrorMessage(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields, Variant... args)
	{
		return record(client, "error", args);
	}

	public static Variant ActErrorMessage(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields, Variant... args)
	{
		return record(client, "error", args);
	}

	public static Variant ActNewSuccessMessage(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields, Variant... args)
	{
		return record(client, "success", args);
	}

	public static Variant ActShowProgressBar(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields, Variant... args)
	{
		return record(client, "progress show", args);
	}

	public static Variant ActIncProgressBar(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields, Variant... args)
	{
		return record(client, "progress inc", args);
	}

	public static Variant ActCloseProgressBar(WFRRuleManager manager, DBConnection connection, WFRRuleClient client, WFRFormData fields, Variant... args)
	{
		return record(client, "progress close", args);
	}
}
