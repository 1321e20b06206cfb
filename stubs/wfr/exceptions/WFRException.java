// Stand-in for the host framework's exception (wfr.exceptions): a message from ExceptionMessage.
package wfr.exceptions;

public class WFRException extends Exception
{
	private final ExceptionMessage exceptionMessage;

	public WFRException(ExceptionMessage message)
	{
		this(message, null);
	}

	public WFRException(ExceptionMessage message, Object[] args)
	{
		super(message.format(args));
		this.exceptionMessage = message;
	}

	public ExceptionMessage getExceptionMessage()
	{
		return exceptionMessage;
	}
}
