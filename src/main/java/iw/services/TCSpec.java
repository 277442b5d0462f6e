/*
 * Renders the form that posts AddSpec and the tactic's short name to TCSaveSpec. The tactic name
 * comes from the "value" parameter, or else from the session attribute TCshort, which is removed
 * once read. Any pending TCms message is read, removed and escaped before display. When no name is
 * given or loading fails, a blank tactic is shown with an error text. GET requests are handled
 * exactly like POST.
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
// Servlet that shows the form for adding a tactic specification.
//--------------------------------------------------------------------
public class TCSpec extends HttpServlet 
{
  private static final String CONCEPT = "tactic ";

  // Instance variables.

  private IWTactic _dummyTC = new IWTactic();

  // Get the page content as string.
  private String generateContent(HttpServletRequest request, IWTactic _tactic, String _message) 
  {
    // _message is placed into the page unescaped, so doPost escapes session text and tactic names
    // before passing them in; the hidden TCshort field is what tells TCSaveSpec which tactic to
    // change.
    return
        Template.Header(request)
      + "<H3>\n"
      + "<A HREF=\"../index.jsp\">Main Menu</A> > \n"
      + "<A HREF=\"TCSelect?oper=update\">Selection of Tactic</A> >\n"
      + "Add tactic specification</H3>\n"
      + "\n"
      + "<H3>Tactic details:</H3>\n"
      + "\n"
      + "<P>\n"
      + "<FORM ACTION=\"TCSaveSpec\" METHOD=\"POST\">\n"
      + "<INPUT TYPE=\"HIDDEN\"\n"
      + "  NAME=\"TCoper\"\n"
      + "  VALUE=\"AddSpec\">\n"
      + "<INPUT TYPE=\"HIDDEN\"\n"
      + "  NAME=\"TCshort\"\n"
      + "  VALUE=\"" + Template.escapeHtml(_tactic.getShortName()) + "\">\n"
      + "<TABLE BORDER=0>\n"
      + "<TR><TD>Short name <TD><EM>" + Template.escapeHtml(_tactic.getShortName())
      + "</EM><BR>\n"
      + "</TABLE>\n"
      + "\n"
      + "<P>\n"
      + "<STRONG>" + _message + "</STRONG>\n"
      + "<P>\n"
      + "<INPUT TYPE=\"SUBMIT\" VALUE=\"Add Spec\">\n"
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

    // An explicit "value" parameter wins over any short name left in the session.
    _name = request.getParameter("value");

    if (_name == null) 
    {
      _name = (String)session.getAttribute("TCshort");
      // Removing the attribute keeps a stale name from being reused by a later request that
      // carries no parameter.
      if (_name != null) session.removeAttribute("TCshort");
    } // if

    // The message is consumed on read, so it appears on one page only.
    if ((_message = (String)session.getAttribute("TCms")) != null)
      session.removeAttribute("TCms");
    _message = (_message == null) ? "" : Template.escapeHtml(_message);

    if(_name == null) 
    {
      // This replaces any pending session message.
      _message = "No tactic  was specified.";
      // A blank tactic lets the form still be built when nothing could be loaded.
      _tactic = _dummyTC;
    } 
    else 
    { 
      try 
      {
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
    // GET shares the POST handling, so a plain link with ?value=name opens the form.
    doPost(request,response);
  } // doGet
} // TCSpec
