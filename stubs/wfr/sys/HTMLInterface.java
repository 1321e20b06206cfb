// Stand-in for the host framework's HTML interface (wfr.sys): the property keys of systems, forms and components.
package wfr.sys;

public class HTMLInterface
{
	public enum ComponentProperty
	{
		FONTEDEDADOS("FonteDeDados"),
		CONEXAO1WFRE("Conexao1WFRE");

		private final String description;

		ComponentProperty(String description)
		{
			this.description = description;
		}

		public String getDescription()
		{
			return description;
		}

		public static ComponentProperty getByDescription(String description)
		{
			for (ComponentProperty p : values())
			{
				if (p.description.equalsIgnoreCase(description))
				{
					return p;
				}
			}
			return null;
		}
	}
}
