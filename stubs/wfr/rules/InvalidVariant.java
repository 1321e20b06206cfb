// Stand-in for the host framework's "go on" marker (wfr.rules): what a flow step returns when the flow continues.
package wfr.rules;

public class InvalidVariant extends Variant
{
	private static final InvalidVariant INSTANCE = new InvalidVariant();

	private InvalidVariant()
	{
		super(null);
	}

	public static InvalidVariant getInstance()
	{
		return INSTANCE;
	}
}
