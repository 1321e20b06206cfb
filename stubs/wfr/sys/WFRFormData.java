// Stand-in for the host framework's form data (wfr.sys): the open form's field values and mode.
package wfr.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public class WFRFormData
{
	private final Map<String, Object> values = new LinkedHashMap<>();
	private String formCode;
	private String mode = "browse";

	public Map<String, Object> getValues()
	{
		return values;
	}

	public Object get(String field)
	{
		return values.get(field);
	}

	public void put(String field, Object value)
	{
		values.put(field, value);
	}

	public String getFormCode()
	{
		return formCode;
	}

	public void setFormCode(String formCode)
	{
		this.formCode = formCode;
	}

	public String getMode()
	{
		return mode;
	}

	public void setMode(String mode)
	{
		this.mode = mode;
	}
}
