// Stand-in for the host framework's web request and response of a rule (wfr.rules): what a caller sent, what the rule sets back.
package wfr.rules;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WFRWebRequest
{
	/** Settings: the port and the context the web services are served under. */
	public static int port()
	{
		return Integer.getInteger("wfr.http.port", 2020);
	}

	public static String context()
	{
		return System.getProperty("wfr.http.context", "semop");
	}

	/** The request body as text; null when there is none. */
	public String body;
	/** Request parameters (query string and form body), first value of each. */
	public final Map<String, String> parameters = new LinkedHashMap<>();
	public final Map<String, String> headers = new LinkedHashMap<>();
	public final Map<String, String> cookies = new LinkedHashMap<>();
	/** Headers the rule sets, in order. */
	public final Map<String, String> responseHeaders = new LinkedHashMap<>();
	/** Set-Cookie values the rule sets. */
	public final List<String> responseCookies = new ArrayList<>();
}
