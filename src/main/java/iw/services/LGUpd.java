/*
 * Renders an HTML form for editing one language entry, which posts back to LGSave with the
 * operation fixed to "Update". doPost takes the language key from the "value" request parameter,
 * or else from the session attribute "LGshort", and removes that attribute once read. It also
 * takes and removes a pending message from "LGms". It reads the entry with IWLanguage.fromDAML on
 * the registry URI for type 9. When there is no key or the read fails, a blank IWLanguage fills
 * the form and the message says why. doGet runs the same path.
 */
package iw.services;

import iw.model.IWLanguage;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
  * LGUpd: Interview to update a language.
*/

public class LGUpd extends HttpServlet {

  private static final String CONCEPT = "language ";

  /**
   * One blank instance per servlet, shared by all requests and shown whenever no language could be
   * read; its getters feed String.valueOf, so null fields would appear as the text null.
   */
  private IWLanguage _dummyLG = new IWLanguage();

  // Generates the page content (HTML user interface).

  private String generateContent(HttpServletRequest req, IWLanguage _language, String _message)
  {
    // Short name is shown, not editable, so the hidden fields LGoper, LGshort and LGfirst carry
    // the operation, key and first submission date back to LGSave; _message is inserted as given,
    // and doPost escapes any name it puts into it.
    return
      Template.Header(req)+
"<H3>\n" +
"<A HREF=\"../index.jsp\">Main Menu</A> > \n" +
"<A HREF=\"LGSelect?oper=update\">Selection of Language</A> >\n" +
"Update Language</H3>\n" +
"\n" +
"<H3>Language details:</H3>\n" +
"\n" +
"<P>\n" +
"<FORM ACTION=\"LGSave\" METHOD=\"POST\">\n" +
"<INPUT TYPE=\"HIDDEN\"\n" +
"  NAME=\"LGoper\"\n" +
"  VALUE=\"Update\">\n" +
"<INPUT TYPE=\"HIDDEN\"\n" +
"  NAME=\"LGshort\"\n" +
"  VALUE=\""+escapeHtml(String.valueOf(_language.getShortName()))+
        "\">\n" +
"<INPUT TYPE=\"HIDDEN\"\n" +
"  NAME=\"LGfirst\"\n" +
"  VALUE=\""+escapeHtml(String.valueOf(_language.getFirstSubmissionDate()))+
        "\">\n" +
"\n" +
"<TABLE BORDER=0>\n" +
"<TR><TD>Short name <TD><EM>"+escapeHtml(String.valueOf(_language.getShortName()))+"</EM><BR>\n" +
"<TR><TD>Full name  <TD><INPUT TYPE=\"TEXT\" NAME=\"LGfull\"  " +
       "VALUE=\"" +
        escapeHtml(String.valueOf(_language.getFullName()))+
       "\" " +
       "SIZE=\"80\"><BR>\n" +
"<TR><TD>URL  <TD><INPUT TYPE=\"TEXT\" NAME=\"LGurl\"  " +
       "VALUE=\"" +
        escapeHtml(String.valueOf(_language.getURL()))+
       "\" " +
       "SIZE=\"80\"><BR>\n" +
"<TR><TD>Source(s) <TD>" + SelectList.getOptions(5,"select",_language.getSourceNames()) +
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
    // Ampersands are replaced first so entities made by later replacements are not escaped twice:
    // a<b & "c" becomes a&lt;b &amp; &quot;c&quot;; a null argument throws, hence the
    // String.valueOf wrapping at call sites.
    return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
  }

  public void doPost ( HttpServletRequest req, HttpServletResponse res )
    throws ServletException, IOException
  {
    // Created if absent, because the key and the message can arrive as session attributes instead
    // of request parameters.
    HttpSession session = req.getSession(true);
    IWLanguage _language;
    String _name;
    String _message;

    res.setContentType("text/html");

    PrintWriter out = res.getWriter();

// Determines the primary key for reading this IW module via DAML.
    _name = req.getParameter("value");
    // The session key is removed once read, so a later request without "value" does not reopen the
    // same language.
    if (_name == null){
      _name = (String)session.getAttribute("LGshort");
      if (_name != null) session.removeAttribute("LGshort");
    }

    // The message is shown once and then dropped; with none waiting, the page shows an empty
    // message.
    _message = (String)session.getAttribute("LGms");
    if (_message != null) session.removeAttribute("LGms");
    if (_message == null) _message = "";

    if (_name == null){
      _message = "No language "+" was specified.";
      _language = _dummyLG;
    }
    else {
      try {
        // Any exception during lookup or parsing leads to the blank form with an error message
        // instead of a failed response.
        _language = IWLanguage.fromDAML(IWRegistry.getURI(9,_name));
      }
      catch (Exception e){
        _message = "Error reading language "+escapeHtml(_name);
        _language = _dummyLG;
      }
    }
    out.println(generateContent(req, _language, _message));
  }

  public void doGet(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    // GET requests, such as the "value" links from a selection page, get exactly the POST
    // handling.
    doPost(req, res);
  }

}
