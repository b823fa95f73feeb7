import com.daltenex.ltxmllib13.Attribute;
import com.daltenex.ltxmllib13.Element;
import com.daltenex.ltxmllib13.exceptions.LtException;

/**
 * Builds an untyped Element tree by hand, reads another from an XML string, and shows that
 * writing stops at the licence check in this unregistered build.
 */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		Element order = new Element("Order");
		order.getAttributes().add("id", "42");
		order.getChildElements().add("Item", "").setText("Tea");
		order.getChildElements().add("Item", "").setText("Milk");

		Element read = new Element("Customer");
		read.fromXml("<Customer xmlns='urn:shop' level='gold'><Name>Ada</Name><City>London</City></Customer>");
		System.out.println("Read element: " + read.getName() + " in [" + read.getNamespace() + "]");
		for (Attribute att : read.getAttributes())
		{
			System.out.println("  attribute " + att.getName() + " = " + att.getValue());
		}
		for (Element child : read.getChildElements())
		{
			System.out.println("  child " + child.getName() + " = " + child.getText());
		}

		try
		{
			System.out.println(order.toXml());
		}
		catch (LtException e)
		{
			System.out.println("Writing " + order.getName() + " with " + order.getChildElements().size()
					+ " children refused: " + e.getMessage());
		}
	}
}
