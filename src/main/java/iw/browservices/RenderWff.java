package iw.browservices;

import iw.model.IWWff;
import iw.services.Template;

/**
 * Renders a WFF's content for a page. No translator from KIF to other formats exists, so every
 * format shows the KIF text.
 */
public class RenderWff {

	protected IWWff _wff;

	public RenderWff(IWWff wff, String format) {
		_wff = wff;
	}

	public String toString() {
		// Escaped because KIF text holds characters such as the > of =>.
		return Template.escapeHtml(_wff.getContent().toString());
	}
}
