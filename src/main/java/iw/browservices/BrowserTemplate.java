/*
 * Builds the parts shared by the browser pages: a footnote taken from the services Template, and a
 * header holding the shared style, the openURL script and a GET form that sends the current
 * preferences back to /iwbrowser/WffBrowser.
 */
package iw.browservices;

import iw.services.Template;

/**
 * HTML components of the browser pages.
 */
public class BrowserTemplate {

	public static String FOOTNOTE = Template.FOOTNOTE;

	// Page head: the openURL script that the lens links call, and the preferences form.
	public static String BrowserHeader(int width, int magnitude, String format, String url) {
		// The url and format strings are HTML-escaped before they go into attribute and option
		// text, while width and magnitude are ints and need no escaping. The format list holds
		// only one option, the current format.
		return "<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n"
			+ "<HTML>\n<HEAD>\n<TITLE>IW Browser</TITLE>\n"
			+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">"
			+ Template.STYLE
			+ "<SCRIPT TYPE=\"text/javascript\">\n"
			+ "function openURL(type, value) {\n"
			+ "  window.open('/iwregistrar/Lookup?type=' + type + '&value=' + encodeURIComponent(value),\n"
			+ "              'IWLookup', 'width=700,height=500,scrollbars=yes,resizable=yes');\n"
			+ "}\n"
			+ "</SCRIPT>\n</HEAD>\n\n<BODY>\n"
			+ "<FORM ACTION=\"/iwbrowser/WffBrowser\" METHOD=\"GET\">\n"
			+ "Proof <INPUT TYPE=\"TEXT\" NAME=\"url\" VALUE=\"" + Template.escapeHtml(url)
			+ "\" SIZE=\"80\"><BR>\n"
			+ "Lens magnitude <INPUT TYPE=\"TEXT\" NAME=\"magnitude\" VALUE=\"" + magnitude
			+ "\" SIZE=\"3\">\n"
			+ "Lens width <INPUT TYPE=\"TEXT\" NAME=\"width\" VALUE=\"" + width + "\" SIZE=\"5\">\n"
			+ "Format <SELECT NAME=\"format\"><OPTION>" + Template.escapeHtml(format)
			+ "</SELECT>\n"
			+ "<INPUT TYPE=\"SUBMIT\" VALUE=\"Browse\">\n"
			+ "</FORM>\n<HR>\n";
	}
}
