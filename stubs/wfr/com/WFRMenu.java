// Stand-in for the host framework's menu (wfr.com): <MENU><ITEM DESCRIPTION="…" FORM="form code">…</ITEM>…</MENU>.
package wfr.com;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

import wfr.database.DBConnection;
import wfr.util.Functions;

public class WFRMenu
{
	private final String description;
	private final String formCode;
	private final List<WFRMenu> children = new ArrayList<>();

	public WFRMenu(String description, String formCode)
	{
		this.description = description;
		this.formCode = formCode;
	}

	public String getDescription()
	{
		return description;
	}

	public String getFormCode()
	{
		return formCode;
	}

	public List<WFRMenu> getChildren()
	{
		return children;
	}

	public static List<WFRMenu> getListMenu(DBConnection db, WFRSystem system, String path) throws Exception
	{
		return read(Functions.parseXML(path, null, false).getRootElement());
	}

	private static List<WFRMenu> read(Element parent)
	{
		List<WFRMenu> list = new ArrayList<>();
		for (Object o : parent.getChildren("ITEM"))
		{
			Element e = (Element) o;
			WFRMenu menu = new WFRMenu(e.getAttributeValue("DESCRIPTION"), e.getAttributeValue("FORM"));
			menu.children.addAll(read(e));
			list.add(menu);
		}
		return list;
	}
}
