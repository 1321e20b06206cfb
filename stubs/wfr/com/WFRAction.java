// Stand-in for the host framework's action binding (wfr.com): <ACTIONS><ACTION ID="…" RULE="rule name"/>…</ACTIONS>; an ACTION names in
// <INPUT NAME="rule input" FIELD="form field"/> the field of the form that feeds a rule input not named like it.
package wfr.com;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

import wfr.util.Functions;

public class WFRAction
{
	private final String id;
	private final String rule;
	private final Map<String, String> fields = new HashMap<>();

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

	/** The form field that feeds the rule input: the one the binding names, else the field named like the input. */
	public String getField(String input)
	{
		return fields.getOrDefault(input, input);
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
			for (Object input : e.getChildren("INPUT"))
			{
				action.fields.put(((Element) input).getAttributeValue("NAME"), ((Element) input).getAttributeValue("FIELD"));
			}
			map.computeIfAbsent(action.getId(), k -> new ArrayList<>()).add(action);
		}
		return map;
	}
}
