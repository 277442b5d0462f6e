package iw.browservices;

import iw.model.IWInferenceRule;
import iw.services.Template;

/**
 * Renders the line under a step's antecedents with the name of its inference rule, linked to the
 * rule's trust disclosure in the browser page at thisURL.
 */
public class RenderIR {

	protected IWInferenceRule _rule;
	protected String _thisURL;
	protected int    _size;

	public RenderIR(IWInferenceRule rule, String thisURL, int size) {
		_rule = rule;
		_thisURL = thisURL;
		_size = size;
	}

	/**
	 * A null rule, or one with an empty short name, gives the bare line with no link. The link
	 * appends &dett=2, so _thisURL must already carry a query string.
	 */
	public String toString() {
		String name = (_rule == null) ? "" : Template.escapeHtml(_rule.getShortName());
		if (!name.equals(""))
			name = "<A HREF=\"" + _thisURL + "&dett=2&det=" + name + "\">" + name + "</A>";
		return "<TABLE BORDER=0 WIDTH=" + _size + " CELLPADDING=0 CELLSPACING=0><TR>"
			+ "<TD WIDTH=\"100%\"><HR NOSHADE></TD><TD CLASS=\"rule\">" + name + "</TD></TR></TABLE>";
	}
}
