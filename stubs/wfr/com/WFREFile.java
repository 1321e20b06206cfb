// Stand-in for the host framework's connection file (wfr.com): a properties text with driver, url, user, password and name.
package wfr.com;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Properties;

public class WFREFile
{
	private final byte[] content;
	private final Properties properties = new Properties();

	public WFREFile(File file) throws Exception
	{
		this(Files.readAllBytes(file.toPath()));
	}

	public WFREFile(byte[] content) throws Exception
	{
		this.content = content;
		try (InputStream in = new ByteArrayInputStream(content))
		{
			properties.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
		}
	}

	public static WFREFile fromBase64(String base64) throws Exception
	{
		return new WFREFile(Base64.getDecoder().decode(base64.trim()));
	}

	public String getBase64WFRE()
	{
		return Base64.getEncoder().encodeToString(content);
	}

	public String getName()
	{
		return properties.getProperty("name", "");
	}

	public String getProperty(String key)
	{
		return properties.getProperty(key, "");
	}

	public void saveAs(File file) throws Exception
	{
		Files.write(file.toPath(), content);
	}
}
