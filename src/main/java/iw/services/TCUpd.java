/*
 * Loads a stored tactic and renders an edit form that posts Update to TCSave. The tactic name
 * comes from the "value" parameter, or else from the session attribute TCshort, which TCSave sets
 * on Update and which is removed once read. A pending TCms message is read, removed and escaped
 * before display. When no name is given or loading fails, a blank tactic is shown with an error
 * text. GET requests are handled exactly like POST.
 */
package iw.services;

import iw.model.IWTactic;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

//--------------------------------------------------------------------
// Servlet that loads a tactic from the server for updating.
//--------------------------------------------------------------------
public class TCUpd extends HttpServlet 
{
  private static final String CONCEPT = "tactic ";

  // Instance variables.

  private IWTactic _dummyTC = new IWTactic();

  // Get the page content as string.
  private String generateContent(HttpServletRequest request, IWTactic _tactic, String _message) 
  {
    // TCSave builds a brand-new tactic from request parameters alone, so fields the user may not
    // edit (short name, wff, first submission date) travel as hidden inputs, or they would be lost
    // on save; _message is inserted unescaped and is escaped by doPost beforehand.
    return
        Template.Header(request)
      + "<H3>\n"
      + "<A HREF=\"../index.jsp\">Main Menu</A> > \n"
      + "<A HREF=\"TCSelect?oper=update\">Selection of Tactic</A> >\n"
      + "Update Tactic</H3>\n"
      + "\n"
      + "<H3>Tactic details:</H3>\n"
      + "\n"
      + "<P>\n"
      + "<FORM ACTION=\"TCSave\" METHOD=\"POST\">\n"
      + "<INPUT TYPE=\"HIDDEN\"\n"
      + "  NAME=\"TCoper\"\n"
      + "  VALUE=\"Update\">\n"
      + "<INPUT TYPE=\"HIDDEN\"\n"
      + "  NAME=\"TCshort\"\n"
      + "  VALUE=\"" + Template.escapeHtml(_tactic.getShortName()) + "\">\n"
      + "<INPUT TYPE=\"HIDDEN\"\n"
      + "  NAME=\"TCspec\"\n"
      + "  VALUE=\"" + Template.escapeHtml(_tactic.getWff()) + "\">\n"
      + "<INPUT TYPE=\"HIDDEN\"\n"
      + "  NAME=\"TCfirst\"\n"
      + "  VALUE=\"" + Template.escapeHtml(_tactic.getFirstSubmissionDate()) + "\">\n"
      + "\n"
      + "<TABLE BORDER=0>\n"
      + "<TR><TD>Short name <TD><EM>" + Template.escapeHtml(_tactic.getShortName())
      + "</EM><BR>\n"
      + "<TR><TD>Full name  <TD><INPUT TYPE=\"TEXT\" NAME=\"TCfull\"  "
      + "VALUE=\"" + Template.escapeHtml(_tactic.getFullName()) + "\" "
      + "SIZE=\"80\"><BR>\n"
      + "<TR><TD>Axiom <TD>"
      // registry type, name of the list, pre-selected entry
      + SelectList.getOptions(7,"select1",_tactic.getAxiomName())
      + "<BR>\n"
      + "<TR><TD>Description in English <TD><TEXTAREA NAME=\"TCdescription\" COLS=\"80\" ROWS=\"5\">"
      + Template.escapeHtml(_tactic.getEnglishDescriptionTemplate()) + "</TEXTAREA><BR>\n"
      + "<TR><TD>Example in English <TD><TEXTAREA NAME=\"TCexample\" COLS=\"80\" ROWS=\"5\">"
      + Template.escapeHtml(_tactic.getEnglishExample()) + "</TEXTAREA><BR>\n"
      + "<TR><TD>Source(s) <TD>"
      // registry type, name of the list, pre-selected entries
      + SelectList.getOptions(5,"select",_tactic.getSourceNames())
      + "<BR>\n"
      + "</TABLE>\n"
      + "\n"
      + "<P>\n"
      + "<STRONG>" + _message + "</STRONG>\n"
      + "<P>\n"
      + "<INPUT TYPE=\"SUBMIT\" VALUE=\"Update\">\n"
      + "</FORM>\n"
      + "\n"
      + Template.FOOTNOTE;
  } // generateContent

  public void doPost(HttpServletRequest  request,
                     HttpServletResponse response)
  throws ServletException, IOException 
  { 
    HttpSession   session = request.getSession(true);
    PrintWriter   writer;
    IWTactic      _tactic;
    String        _name;
    String        _message;

    // Set the response content type.

    response.setContentType("text/html");

    // Generate response.

    writer = response.getWriter();

    // An explicit "value" parameter wins over the name TCSave left in the session after an update.
    _name = request.getParameter("value");

    if (_name == null) 
    {
      _name = (String)session.getAttribute("TCshort");
      // Removing the attribute keeps a stale name from being reused by a later request that
      // carries no parameter.
      if (_name != null) session.removeAttribute("TCshort");
    } // if

    // The status text left by TCSave is consumed here, so it shows once after the redirect.
    if ((_message = (String)session.getAttribute("TCms")) != null)
      session.removeAttribute("TCms");
    _message = (_message == null) ? "" : Template.escapeHtml(_message);

    // Without a name the form is built from a blank tactic and this message replaces any pending
    // one.
    if(_name == null) 
    {
      _message = "No tactic  was specified.";
      _tactic = _dummyTC;
    } 
    else 
    { 
      try 
      {
        // Any exception during lookup or load falls back to the blank tactic and reports the
        // escaped name.
        _tactic = IWTactic.fromDAML(
                     IWRegistry.getURI(8,_name));
      } catch (Exception e) {
        _message = "Error reading tactic " + Template.escapeHtml(_name);
        _tactic = _dummyTC;
      } // try
    } // if

    writer.println(generateContent(request, _tactic, _message));
  } // doPost

  public void doGet(HttpServletRequest  request,
                    HttpServletResponse response)
  throws ServletException, IOException 
  { 
    // GET shares the POST handling, which lets TCSave's redirect, a GET, land on this form.
    doPost(request,response);
  } // doGet
} // TCUpd
