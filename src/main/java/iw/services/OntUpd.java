/*
 * Renders an HTML form for editing one ontology entry, which posts to OntSave with the operation
 * fixed to "Update". doPost takes the key from the "value" parameter, or else from the session
 * attribute "ONTshort" that OntSave sets. It removes that attribute once read, and likewise takes
 * and removes the message in "ONTms". The entry comes from IWOntology.getOntology on the registry
 * URI for type 3. When there is no key or the read throws, a blank IWOntology fills the form and
 * the message explains. doGet follows the same path.
 */
package iw.services;

import iw.model.IWOntology;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
  * OntUpd: Interview to update an ontology.
*/

public class OntUpd extends HttpServlet {

  private static final String CONCEPT = "ontology ";

  /**
   * A single blank instance per servlet, shared across requests and shown when no ontology could
   * be read; null fields would appear as the text null through String.valueOf.
   */
  private IWOntology _dummyOnt = new IWOntology();

  // Generates the page content (HTML user interface).

  private String generateContent(HttpServletRequest req, IWOntology _ontology, String _message)
  {
    // Hidden fields ONToper, ONTshort and ONTfirst carry the operation, the non-editable key and
    // the first submission date to OntSave, whose parameter names they match; every echoed entry
    // value is escaped, including the description placed inside the TEXTAREA, while _message is
    // inserted as given.
    return

 Template.Header(req)+

"<H3>\n" +
"<A HREF=\"../index.jsp\">Main Menu</A> > \n" +
"<A HREF=\"OntSelect?oper=update\">Selection of Ontology</A> >\n" +
"Update Ontology</H3>\n" +
"\n" +
"<H3>Ontology details:</H3>\n" +
"\n" +
"<P>\n" +
"<FORM ACTION=\"OntSave\" METHOD=\"POST\">\n" +
"<INPUT TYPE=\"HIDDEN\"\n" +
"  NAME=\"ONToper\"\n" +
"  VALUE=\"Update\">\n" +
"<INPUT TYPE=\"HIDDEN\"\n" +
"  NAME=\"ONTshort\"\n" +
"  VALUE=\""+escapeHtml(String.valueOf(_ontology.getShortName()))+
        "\">\n" +
"<INPUT TYPE=\"HIDDEN\"\n" +
"  NAME=\"ONTfirst\"\n" +
"  VALUE=\""+escapeHtml(String.valueOf(_ontology.getFirstSubmissionDate()))+
        "\">\n" +
"\n" +
"<TABLE BORDER=0>\n" +
"<TR><TD>Short name <TD><EM>"+escapeHtml(String.valueOf(_ontology.getShortName()))+"</EM><BR>\n" +
"<TR><TD>Full name  <TD><INPUT TYPE=\"TEXT\" NAME=\"ONTfull\"  " +
       "VALUE=\"" +
        escapeHtml(String.valueOf(_ontology.getFullName()))+
       "\" " +
       "SIZE=\"80\"><BR>\n" +
"<TR><TD>URL  <TD><INPUT TYPE=\"TEXT\" NAME=\"ONTurl\"  " +
            "VALUE=\"" +
             escapeHtml(String.valueOf(_ontology.getURL()))+
            "\" " +
            "SIZE=\"80\"><BR>\n" +
"<TR><TD>Description <TD><TEXTAREA NAME=\"ONTdescription\" COLS=\"80\" ROWS=\"5\">" +
             escapeHtml(String.valueOf(_ontology.getDescription()))+
        "</TEXTAREA><BR>\n" +
"<TR><TD>Version  <TD><INPUT TYPE=\"TEXT\" NAME=\"ONTversion\"  " +
         "VALUE=\"" +
         escapeHtml(String.valueOf(_ontology.getVersion()))+
         "\" " +
         "SIZE=\"10\"><BR>\n" +
"<TR><TD>Source(s) <TD>" + SelectList.getOptions(5,"select",_ontology.getSourceNames()) +
       "<BR>\n" +
"</TABLE>\n" +
"\n" +
"<P>\n" +
"<STRONG>"+_message+"</STRONG>\n" +
"<P>\n" +
"<INPUT TYPE=\"SUBMIT\" VALUE=\"Update\">\n" +
"</FORM>\n" +
"\n" +
Template.FOOTNOTE;
  }

  // Escapes HTML special characters in text echoed into the page.
  private static String escapeHtml(String s)
  {
    // Ampersands are replaced first so later entities are not escaped again: Tom & "Jerry" becomes
    // Tom &amp; &quot;Jerry&quot;; null input throws, so call sites pass String.valueOf results.
    return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
  }

  public void doPost ( HttpServletRequest req, HttpServletResponse res )
    throws ServletException, IOException
  {
    // Created if absent because OntSave hands the key and message over through the session after
    // its redirect.
    HttpSession session = req.getSession(true);
    IWOntology _ontology;
    String _name;
    String _message;

    res.setContentType("text/html");

    PrintWriter out = res.getWriter();

// Determines the primary key for reading this IW module via DAML.
    _name = req.getParameter("value");
    // Removing the attribute makes it one-shot, so a later request without "value" does not reopen
    // this ontology.
    if (_name == null){
      _name = (String)session.getAttribute("ONTshort");
      if (_name != null) session.removeAttribute("ONTshort");
    }

    // The message from OntSave is shown once; with none waiting, the message area is empty.
    _message = (String)session.getAttribute("ONTms");
    if (_message != null) session.removeAttribute("ONTms");
    if (_message == null) _message = "";

    if (_name == null){
      _message = "No ontology "+" was specified.";
      _ontology = _dummyOnt;
    }
    else {
      try {
              // Type 3 is the same registry type OntSave checks for duplicates; any exception from
              // lookup or loading gives the blank form instead of an error response.
              _ontology = IWOntology.getOntology(IWRegistry.getURI(3,_name));
      }
      catch (Exception e){
        _message = "Error reading ontology "+escapeHtml(_name);
        _ontology = _dummyOnt;
      }
    }
    out.println(generateContent(req, _ontology, _message));
  }

  public void doGet(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    // GET requests, such as those following links with a "value" parameter, get the POST handling.
    doPost(req, res);
  }

}
