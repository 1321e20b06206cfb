// Stand-in for the host framework's configuration and base folders (wfr.util): settings, under the working tree by default.
package wfr.util;

public class WFRConfig
{
	public static String configDir()
	{
		return System.getProperty("wfr.config", "target/config");
	}

	/** The system's base folder (its web context folder: its last name is the context name, semop, as in the URLs the code names): a setting, under the working tree by default. */
	public static String baseDir()
	{
		return System.getProperty("wfr.base", "target/semop");
	}
}
