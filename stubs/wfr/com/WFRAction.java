// Stand-in for the host framework's action binding (wfr.com): <ACTIONS><ACTION ID="…" RULE="rule name"/>…</ACTIONS>.
package wfr.com;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

import wfr.util.Functions;

public class WFRAction
{
	private final String id;
	private final String rule;

	public WFRAction(String id, String rule)
	{
		this.id = id;
		this.rule = rule;
	}

	public String getId()
	{
		return id;
	}

	public String getRule()
	{
		return rule;
	}

	public String toString()
	{
		return id + " -> " + rule;
	}

	public static Map<String, List<WFRAction>> loadActionsFromXML(File file) throws Exception
	{
		Map<String, List<WFRAction>> map = new LinkedHashMap<>();
		for (Object o : Functions.parseXML(file.getPath(), null, false).getRootElement().getChildren("ACTION"))
		{
			Element e = (Element) o;
			WFRAction action = new WFRAction(e.getAttributeValue("ID"), e.getAttributeValue("RULE"));
			map.computeIfAbsent(action.getId(), k -> new ArrayList<>()).add(action);
		}
		return map;
	}
}
