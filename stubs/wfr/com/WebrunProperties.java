// Stand-in for the host framework's properties (wfr.com): <PROPERTIES><PROPERTY KEY="NAME">value</PROPERTY>…</PROPERTIES>.
package wfr.com;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

import wfr.sys.HTMLInterface.ComponentProperty;
import wfr.util.Functions;

public class WebrunProperties extends LinkedHashMap<String, String>
{
	public void load(String path) throws Exception
	{
		Document doc = Functions.parseXML(path, null, false);
		for (Object o : doc.getRootElement().getChildren("PROPERTY"))
		{
			Element e = (Element) o;
			put(e.getAttributeValue("KEY"), e.getText());
		}
	}

	public void save(String path) throws Exception
	{
		Element root = new Element("PROPERTIES");
		for (Map.Entry<String, String> entry : entrySet())
		{
			root.addContent(new Element("PROPERTY").setAttribute("KEY", entry.getKey()).setText(entry.getValue()));
		}
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		Functions.documentToXMLFile(new Document(root), path);
	}

	/** The entries whose key names a ComponentProperty, keyed by it. */
	public Map<ComponentProperty, String> getComponentProperties()
	{
		Map<ComponentProperty, String> map = new HashMap<>();
		for (Map.Entry<String, String> entry : entrySet())
		{
			ComponentProperty p = ComponentProperty.getByDescription(entry.getKey());
			if (p != null)
			{
				map.put(p, entry.getValue());
			}
		}
		return map;
	}
}
