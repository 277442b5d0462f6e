package iw.browservices;

import iw.model.IWInferenceEngine;
import iw.model.IWInferenceRule;
import iw.model.IWInferenceStep;
import iw.model.IWWff;
import iw.services.IWRegistry;
import iw.services.Lookup;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet that renders the proof of a WFF URI as nested HTML tables, either as a full page or as a
 * bare "lens" fragment. The fields hold state for one render.
 */
public class WffBrowser extends HttpServlet {

	protected IWWff     _wff;
	protected String    _URL;
	protected String    _thisURL;
	protected String    _mode;
	protected String    _detail;
	protected String    _detailType;
	protected String    _detailDump;

	protected int       _magnitude     = 2;                 // proof depth (lens depth)
	protected int       _width         = 900;               // lens width
	protected String    _format        = "English";         // rendering format
	protected boolean   _simplifySameWffs = true;
	protected String    _theProof;

	// Print the rendered antecedents of a step, recursing up to magnitude levels
	public void printStepAntecedents(IWInferenceStep step, int size,
			int magnitude) {

		IWWff  wff;
		int    cellSize;
		RenderWff renderWff;

		// Each antecedent gets an equal share of the width, and Math.max prevents division by zero
		// for a step with no antecedents. For example, a width of 900 with 3 antecedents gives
		// cells of 300.
		cellSize = size / Math.max(1, step.getAntecedents().size());

		_theProof += "<TR><TD><TABLE BORDER=0 ALIGN=CENTER CELLSPACING=0 CELLPADDING=0><TR VALIGN=BOTTOM>\n";
		for (Iterator i = step.getAntecedents().iterator(); i
				.hasNext(); ) {
			// If one antecedent fails, the error is printed and that antecedent is skipped. The
			// other antecedents still render.
			try {
				wff = IWWff.getWff((String) (i.next()), 2);
				renderWff = new RenderWff(wff, _format);

				_theProof += "  <TD><TABLE BORDER=0 ALIGN=CENTER WIDTH=" + cellSize
				+ " CELLSPACING=1 CELLPADDING=0>\n";

				// Recursion stops at magnitude 1 or at an axiom, so the tree above an antecedent
				// is at most magnitude-1 levels deep.
				if ((magnitude > 1) && !wff.isAxiom()) {
					for (Iterator iw = wff.getInferenceSteps().iterator(); iw
							.hasNext();) {
						printStepAntecedents((IWInferenceStep) (iw.next()),
								cellSize, magnitude - 1);
						// Only the first inference step is followed, so a WFF with several steps
						// shows one derivation.
						break; // paranoia
					}
				} // if end

				_theProof += "    <TR VALIGN=BOTTOM><TD ALIGN=CENTER CLASS=\"sentence\">";

				_theProof += "<A HREF=\"http://iw-browser.example:8080/iwbrowser/WffBrowser?url="
					+ wff.getURI() + "\">"
					+ renderWff.toString()
					+ "</A>\n";

				_theProof += "      </TD></TR>\n  </TABLE></TD>\n";

			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		_theProof += "</TR></TABLE></TD></TR>\n";

		// The rule row appears only under a step that has antecedents. If the step lists no rule,
		// RenderIR receives null.
		if (step.getAntecedents().size() > 0) {
			RenderIR renderIR;
			Iterator i = step.getInferenceRules().iterator();
			if (i.hasNext())
				renderIR = new RenderIR((IWInferenceRule) (i.next()),
						_thisURL, size);
			else
				renderIR = new RenderIR(null, _thisURL, size);
			_theProof += "<TR><TD>" + renderIR.toString() + "</TD></TR>\n";
		}
	} // printStepAntecedents end

	// Render a "lens" for the wff given
	public String printLens(String url) {
		// Lens mode makes printWff leave out the caption.
		_mode = "lens";
		_URL  = url;
		return printWff();
	} // printLens end
	
	// Render the proof of the wff given
	public String printWff() {
		IWInferenceStep step = null;
		Iterator        i;
		String          ie = "";

		// printStepAntecedents appends to _theProof, so it must be reset before each render.
		_theProof = "";

		try {
			// If loading fails, the caller gets a fixed message instead of a proof.
			_wff  = IWWff.getWff(_URL, _magnitude + 2);
		} catch(Exception e) {
			e.printStackTrace();
			return "<STRONG>Requested URI could not be loaded as a WFF.</STRONG>\n";
		}
	
		// Only the first step is kept. step stays null when the WFF lists none.
		for (i = _wff.getInferenceSteps().iterator(); i.hasNext();) {
			step = (IWInferenceStep) (i.next());
			break; // paranoia
		} // for end
	
		_theProof += "<TABLE BORDER=1 BGCOLOR=#FFFFCC CELLPADDING=0 CELLSPACING=0>";
		if (!_mode.equals("lens")) {
			_theProof += "<CAPTION><H3>Proof Lens</H3></CAPTION>\n";
		}
		_theProof += "<TR><TD><TABLE BORDER=0 WIDTH=" + _width + " CELLPADDING=0 CELLSPACING=0>";
	
		// Axioms have no antecedents to draw.
		if (_wff.isAxiom()) {
			// do nothing
		} else {
			printStepAntecedents(step, _width, _magnitude);
		}

		RenderWff renderWff = new RenderWff(_wff, _format);
		_theProof += "<TR><TD ALIGN=CENTER CLASS=\"sentence\">";
		if (_wff.isAxiom()) {
			_theProof += renderWff.toString();
		} else {
			// The link passes the short name of the step's first inference engine to openURL.
			_theProof += "<A HREF=\"javascript: void openURL('1','";
			for (i = step.getInferenceEngines().iterator(); i.hasNext();) {
				ie = ((IWInferenceEngine) (i.next())).getShortName();
				_theProof += ie;
				_theProof += "');";
				break;
			}
			_theProof += "\">" + renderWff.toString() + "</A>";
		}

		_theProof += "</TD></TR>\n</TABLE></TD></TR></TABLE>";

		return _theProof;
	} //printWff end

	// Render the trust disclosure for the URI given
	public String printDetail(String type, String uri) {
		String footer = "</TABLE></TD></TR></TABLE></UL>\n";
		String detail = "<UL><TABLE BORDER=1 BGCOLOR=#FFFFCC WIDTH=" + _width + ">"
				+ "<CAPTION><H3>Trust Disclosure</H3></CAPTION>"
				+ "<TR><TD>"
				+ "<TABLE BORDER=0 WIDTH=" + _width + ">\n";

		// The Lookup rows go between this header and the footer, which closes the tables opened
		// here.
		Lookup look = new Lookup();
		detail += look.StrDetails(type, uri);

		return (detail + footer);
	} // printDetail	

	public void doGet(HttpServletRequest req, HttpServletResponse resp)
	throws ServletException, IOException {
		// A WffBrowser of its own renders each request, so requests share no fields.
		new WffBrowser().browse(req, resp);
	}

	protected void browse(HttpServletRequest req, HttpServletResponse resp)
	throws ServletException, IOException {
		PrintWriter out;
		String      msg;
		boolean     valid = true;

		// These are the defaults for each request. The mode changes only if the request names one.
		_mode       = "full";
		msg         = "";
		_detailDump = "";

		resp.setContentType("text/html");
		out = resp.getWriter();

		// Set preferences for the client requesting the resource
		try {
			// A missing or non-numeric preference keeps the current value: 2 for magnitude, 900
			// for width.
			_magnitude   = Integer.parseInt(Preferences.getLensMagnitude(req), 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			_width       = Integer.parseInt(Preferences.getLensWidth(req), 10);
		} catch (Exception e) {
			e.printStackTrace();
		}

		_format      = Preferences.getFormat(req);

		// Get the URI of the proof being browsed
		_URL  = req.getParameter("url");
		// A missing url parameter is treated the same as an empty one.
		if (_URL == null) _URL = "";

		// Is the _URL valid?
		if (_URL.equals("")) {
		    msg = "A URI should be requested.";
		    valid = false;
		} else {
		    try {
		        new URL(_URL);
		    } catch (MalformedURLException mue) {
		        msg = "Requested URI is malformed.";
		        valid = false;
		    }
		    // Does the _URL exists?
		    if (valid && !IWRegistry.exists(_URL)) {
		        msg = "Requested URI is unavailable for loading in the web.";
		        valid = false;
		    }
		    if (valid) {
				// Generate the URI for the browser
				_thisURL   = "http://iw-browser.example:8080/iwbrowser/WffBrowser?url=" + _URL;
				// The 2 modes are full | lens
				if (req.getParameter("mode") != null)
					_mode   = req.getParameter("mode");

				// If we need to embed a trust disclosure, get the parameters
				// and create the disclosure, which is just a string to be
				// dumped to output as part of a lens
				_detail     = req.getParameter("det");
				// A disclosure is built only when dett is non-empty. A missing det becomes an
				// empty URI.
				_detailType = req.getParameter("dett");
				if ((_detailType != null) && !_detailType.equals("")){
					if (_detail == null) _detail = "";
					_detailDump = printDetail(_detailType, _detail);
				} // if end
		    }
		}
		// Lens mode sends only the proof, with no page header, message or footnote, so it can be
		// embedded.
		if (!_mode.equals("lens")) {
			out.println(BrowserTemplate.BrowserHeader(_width, _magnitude, _format,
					_URL)
			+ "<P>\n"
			+ "<STRONG>"
			+ msg
			+ "</STRONG>\n"
			+ "<P>\n");
		} // if end

		// For an invalid URI, only the message and the page frame are sent.
		if (valid)
		// Print the proof lens
		out.println(this.printWff() + _detailDump);

		if (!_mode.equals("lens")) {
			out.println(BrowserTemplate.FOOTNOTE);
		} // if end

	} // browse end
}
