// Stand-in for the host framework's exception messages (wfr.exceptions): only the messages the system uses.
package wfr.exceptions;

public enum ExceptionMessage
{
	ERROR_FORM_CODE_NOT_FOUND("Formulário não encontrado: {0}"),
	ERROR_CANNOT_RELOAD_COMPILED_FORM("Formulário compilado não pode ser recarregado"),
	ERROR_SUBCONNECTION_NOT_FOUND("Conexão adicional não encontrada");

	private final String text;

	ExceptionMessage(String text)
	{
		this.text = text;
	}

	public String format(Object[] args)
	{
		return java.text.MessageFormat.format(text.replace("'", "''"), args == null ? new Object[0] : args);
	}
}
