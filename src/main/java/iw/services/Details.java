package iw.services;

import iw.model.IWModelElement;

/**
 * Shared part of the LookupDetails: an entry's fields as HTML rows, wrapped so that they read
 * both as Lookup's page body and as a row of WffBrowser's trust disclosure table.
 */
public abstract class Details implements LookupDetails {

  protected int    _header;
  protected String _title;
  protected String _rows = "";

  public Details(int header, String title) {
    _header = header;
    // Escaped once here; getTitle and toString use the title as HTML.
    _title = Template.escapeHtml(title);
  }

  public String getTitle() {
    return _title;
  }

  /**
   * WITH_HEADER adds the title as a heading for Lookup. Otherwise only the table shows, as a row
   * of the browser's table.
   */
  public String toString() {
    return "<TR><TD>"
      + ((_header == Lookup.WITH_HEADER) ? "<H3>" + _title + "</H3>\n" : "")
      + "<TABLE BORDER=0>\n" + _rows + "</TABLE></TD></TR>\n";
  }

  protected void row(String label, String html) {
    _rows += "<TR><TD VALIGN=TOP><B>" + label + "</B></TD><TD>" + html + "</TD></TR>\n";
  }

  protected void row(String label, String[] names, int type) {
    String html = "";
    for (int i = 0; i < names.length; i++) {
      // Empty names are skipped, so an entry whose name array holds only an empty name gets a
      // blank cell.
      if (!names[i].equals("")) html += link(type, names[i]) + "<BR>";
    }
    row(label, html);
  }

  // A field's text for the page; an unset field is empty.
  protected static String text(String s) {
    return (s == null) ? "" : Template.escapeHtml(s);
  }

  // A link to the Lookup page of another entry.
  protected static String link(int type, String name) {
    // type is the registry type code, as in IWRegistry.getURI.
    return "<A HREF=\"/iwregistrar/Lookup?type=" + type + "&value=" + Template.escapeHtml(name)
      + "\">" + Template.escapeHtml(name) + "</A>";
  }

  // The fields that every registry entry has.
  protected void registry(IWModelElement e) {
    String submitter;
    // If getting the submitter's name throws, the stored submitter value is shown unlinked and the
    // page still renders.
    try {
      submitter = link(5, e.getSubmitterName());
    } catch (RuntimeException ex) {
      submitter = text(e.getSubmitter());
    }
    String url = text(e.getURL());
    row("Short name", text(e.getShortName()));
    row("Full name", text(e.getFullName()));
    row("URL", "<A HREF=\"" + url + "\">" + url + "</A>");
    row("Submitter", submitter);
    row("First submission", text(e.getFirstSubmissionDate()));
    row("Last submission", text(e.getLastSubmissionDate()));
  }

  protected void unreadable(String concept, String name) {
    // Replaces every row gathered so far, so a failure partway through shows only this message.
    _rows = "<TR><TD><STRONG>Entry for " + concept + " " + text(name)
      + " could not be read from the registry.</STRONG></TD></TR>\n";
  }
}
