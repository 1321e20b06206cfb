// Stand-in for the host framework's configuration folder (wfr.util): a setting, under the working tree by default.
package wfr.util;

public class WFRConfig
{
	public static String configDir()
	{
		return System.getProperty("wfr.config", "target/config");
	}
}
