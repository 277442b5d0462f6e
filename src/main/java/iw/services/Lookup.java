/*
 * Renders the details of one registry entry, chosen by a numeric type and a value or URL. doGet
 * gives each request a fresh Lookup. Its answer method resets the fields, validates the "type",
 * "value", "url" and "mode" parameters and, if they pass, calls getDetails. getDetails maps types
 * 1 to 9 to a LookupDetails object whose toString and getTitle fill the page. StrDetails runs the
 * same selection outside a request and returns the details text, or "" for an unknown type. Mode
 * "full" wraps the output in the site header and footnote; any other mode gives a bare HTML page.
 */
package iw.services;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Lookup extends HttpServlet {

  /**
   * Header flags for the details constructors; only WITH_HEADER is passed here.
   */
  public static final int WITHOUT_HEADER = 0;
  public static final int WITH_HEADER = 1;

  /**
   * Per-call state: answer or StrDetails fill _type, _value, _mode and _url, then getDetails reads
   * them and sets either _det or the warning text in _details.
   */
  protected LookupDetails _det;
  protected String _details;
  protected String _title;
  protected String _mode;
  protected String _value;
  protected String _url;
  protected int _type;

  /**
   * t is parsed in base 10, so a non-numeric t throws NumberFormatException; _url is null and the
   * mode is "partial", and a type such as "12" leaves _det null, giving "".
   */
  public String StrDetails(String t,String v)
  {
    _det=null;
    _type = Integer.parseInt(t,10);
    _value=v;
    _url=null;
    _mode="partial";
    getDetails();
    if (_det==null)
        return "";
    else
        return _det.toString();
  }

  public void getDetails()
  {
    // Only type 1 receives _mode and only type 3 receives _url; any other type leaves _det null
    // and sets the warning.
    switch(_type){
    case 1:
      _det = new DetailsInferenceEngine(WITH_HEADER,_value,_mode);
      break;
    case 2:
      _det = new DetailsInferenceRule(WITH_HEADER,_value);
      break;
    case 3:
      _det = new DetailsOntology(WITH_HEADER,_value,_url);
      break;
    case 4:
      _det = new DetailsOrganization(WITH_HEADER,_value);
      break;
    case 5:
      _det = new DetailsSource(WITH_HEADER,_value);
      break;
    case 6:
      _det = new DetailsLanguageAxiomSet(WITH_HEADER,_value);
      break;
    case 7:
      _det = new DetailsAxiom(WITH_HEADER,_value);
      break;
    case 8:
      _det = new DetailsTactic(WITH_HEADER,_value);
      break;
    case 9:
      _det = new DetailsLanguage(WITH_HEADER,_value);
      break;
    default:
      _details = "Invalid value for TYPE parameter. No details available";
    }
  }

  public void doGet(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    // A Lookup of its own answers each request, so requests share no fields.
    new Lookup().answer(req, res);
  }

  protected void answer
    ( HttpServletRequest req
    , HttpServletResponse res
    )
    throws ServletException
    ,      IOException
  {
    // Reset before reading parameters so every field starts from the same defaults.
    _det=null;
    _details="";
    _title="";
    _mode="";
    _value=null;
    _url=null;
    _type=0;

    PrintWriter out = res.getWriter();
    if (req.getParameter("mode")!=null)
      _mode = req.getParameter("mode");
    _value=req.getParameter("value");
    _url=req.getParameter("url");
    if (req.getParameter("type")==null){
      _details = "TYPE not specified. No details available";
    } else {
      // With neither key given, _type stays 0 and the warning becomes the page body.
      if (_value == null && _url == null)
        _details = "Neither VALUE nor URL specified. No details available";
      else {
        try {
          // A non-numeric type such as "x" sets a warning here, which keeps getDetails from
          // running.
          _type = Integer.parseInt(req.getParameter("type"),10);
        }
        catch (Exception e){
          _details = "Invalid parameter: TYPE";
        }
        // An out-of-range type passes this point and gets its warning from getDetails.
        if (_details.equals("")) getDetails();
      }
    }

    res.setContentType("text/html");
    // The cast holds because getDetails builds a DetailsOntology for type 3; a URL with any other
    // type writes nothing after the content type.
    if (_url!=null){
// With a URL given, only the ontology short name is written.
      if (_type == 3)
        out.println(((DetailsOntology)_det).getShortName());
    }
    else{
      if (_mode.equals("full")) out.println(Template.Header(req));
      else {
        out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
        out.println(Template.STYLE);
      }
      // An empty _details means no warning was set, so _det was built and supplies the body and
      // title.
      if (_details.equals("")){ // Normal processing
        _details=_det.toString();
        _title=_det.getTitle();
      }
      else  // Set title for warning message
        _title = "IW Registry Lookup";
      out.println(
       "<HTML>\n"+
       "<HEAD>"+
       "<TITLE>"+_title+"</TITLE>"+
       "</HEAD>\n"+
       _details
      );
      // Closes the bare page; Template.FOOTNOTE is used in full mode.
      if (_mode.equals("full")) out.println(Template.FOOTNOTE);
      else out.println("</BODY></HTML>");
    }
  }

}
