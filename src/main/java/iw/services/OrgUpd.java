/*
 * Renders an HTML form for editing one organization entry, which posts to OrgSave with the
 * operation fixed to "Update". doPost takes the key from the "value" parameter, or else from the
 * session attribute "short" that OrgSave sets. It removes that attribute once read, and likewise
 * takes and removes the message in "ms". The entry is read with IWOrganization.fromDAML on the
 * registry URI for type 4. If there is no key or the read throws, a blank IWOrganization fills the
 * form and the message says why. doGet runs the same path.
 */
package iw.services;

import iw.model.IWOrganization;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
  * OrgUpd: Interview to update an organization.
*/

public class OrgUpd extends HttpServlet {

  private static final String CONCEPT = "organization ";

  /**
   * One blank instance per servlet, shared across requests and shown when no organization could be
   * read; null fields would appear as the text null via String.valueOf.
   */
  private IWOrganization _dummyOrg = new IWOrganization();

  // Generates the page content (HTML user interface).

  private String generateContent(HttpServletRequest req, IWOrganization _organization, String _message)
  {
    // The hidden fields oper, short and first, and the inputs full and url, use the same
    // unprefixed names OrgSave reads, so the short name and first submission date return
    // unchanged; _message is inserted as given.
    return
      Template.Header(req)+
"<H3>\n" +
"<A HREF=\"../index.jsp\">Main Menu</A> > \n" +
"<A HREF=\"OrgSelect?oper=update\">Selection of Organization</A> >\n" +
"Update Organization</H3>\n" +
"\n" +
"<H3>Organization details:</H3>\n" +
"\n" +
"<P>\n" +
"<FORM ACTION=\"OrgSave\" METHOD=\"POST\">\n" +
"<INPUT TYPE=\"HIDDEN\"\n" +
"  NAME=\"oper\"\n" +
"  VALUE=\"Update\">\n" +
"<INPUT TYPE=\"HIDDEN\"\n" +
"  NAME=\"short\"\n" +
"  VALUE=\""+escapeHtml(String.valueOf(_organization.getShortName()))+
        "\">\n" +
"<INPUT TYPE=\"HIDDEN\"\n" +
"  NAME=\"first\"\n" +
"  VALUE=\""+escapeHtml(String.valueOf(_organization.getFirstSubmissionDate()))+
        "\">\n" +
"\n" +
"<TABLE BORDER=0>\n" +
"<TR><TD>Short name <TD><EM>"+escapeHtml(String.valueOf(_organization.getShortName()))+"</EM><BR>\n" +
"<TR><TD>Full name  <TD><INPUT TYPE=\"TEXT\" NAME=\"full\"  " +
       "VALUE=\"" +
        escapeHtml(String.valueOf(_organization.getFullName()))+
       "\" " +
       "SIZE=\"80\"><BR>\n" +
"<TR><TD>URL        <TD><INPUT TYPE=\"TEXT\" NAME=\"url\"   " +
     "VALUE=\"" +
      escapeHtml(String.valueOf(_organization.getURL()))+
     "\" " +
     "SIZE=\"80\"><BR>\n" +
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
    // Ampersands go first so the entities produced afterwards are not escaped again: A&B "Co"
    // becomes A&amp;B &quot;Co&quot;; a null argument throws, which the String.valueOf wrapping
    // avoids.
    return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
  }

  public void doPost ( HttpServletRequest req, HttpServletResponse res )
    throws ServletException, IOException
  {
    // Created if absent because OrgSave passes the key and message through the session across its
    // redirect.
    HttpSession session = req.getSession(true);
    IWOrganization _organization;
    String _name;
    String _message;

    res.setContentType("text/html");

    PrintWriter out = res.getWriter();

// Determines the primary key for reading this IW module via DAML.
    _name = req.getParameter("value");
    // The session key is removed once used, so it applies to one page load only.
    if (_name == null){
      _name = (String)session.getAttribute("short");
      if (_name != null) session.removeAttribute("short");
    }

    // The message is shown once; with none waiting, the page shows an empty message.
    _message = (String)session.getAttribute("ms");
    if (_message != null) session.removeAttribute("ms");
    if (_message == null) _message = "";

    if (_name == null){
      _message = "No organization "+" was specified.";
      _organization = _dummyOrg;
    }
    else {
      try {
        // Type 4 matches the registry type OrgSave uses for duplicate checks; any exception gives
        // the blank form with an error message.
        _organization = IWOrganization.fromDAML(IWRegistry.getURI(4,_name));
      }
      catch (Exception e){
        _message = "Error reading organization "+escapeHtml(_name);
        _organization = _dummyOrg;
      }
    }
    out.println(generateContent(req, _organization, _message));
  }

  public void doGet(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    // GET requests are handled exactly like POST, so links with a "value" parameter open the form
    // directly.
    doPost(req, res);
  }

}
