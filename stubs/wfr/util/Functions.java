// Stand-in for the host framework's utility functions (wfr.util): class folders and XML files (org.jdom 1.x).
package wfr.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class Functions
{
	/** The folder that holds the class file, and so its resources under target/classes. */
	public static String classFolder(Class<?> cls)
	{
		try
		{
			File root = new File(cls.getProtectionDomain().getCodeSource().getLocation().toURI());
			String pkg = cls.getPackage().getName().replace('.', File.separatorChar);
			return new File(root, pkg).getPath();
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static Document parseXML(String path, Object entityResolver, boolean validate) throws Exception
	{
		SAXBuilder builder = new SAXBuilder(validate);
		return builder.build(new File(path));
	}

	public static void documentToXMLFile(Document doc, String path) throws Exception
	{
		try (OutputStream out = new FileOutputStream(path))
		{
			new XMLOutputter(Format.getPrettyFormat()).output(doc, out);
		}
	}
}
