// Stand-in for the host framework's logger (wfr.util): writes to standard error.
package wfr.util;

public class Logger
{
	private final String name;

	private Logger(String name)
	{
		this.name = name;
	}

	public static Logger getLogger(Class<?> cls)
	{
		return new Logger(cls.getSimpleName());
	}

	public void error(String context, String code, Throwable e)
	{
		System.err.println("ERROR [" + name + "] " + context + " " + code + ": " + e);
	}

	public void info(String context, String code, String message)
	{
		System.err.println("INFO [" + name + "] " + context + " " + code + ": " + message);
	}
}
